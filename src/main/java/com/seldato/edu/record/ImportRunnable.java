/*
 * Downloads one task's file to the temp directory and decodes it into the recorder folder at
 * screenView's size. The bitmap is sent with code 101, or a decode failure with code 102. The temp
 * copy is deleted after the decode whatever its outcome.
 */
package com.seldato.edu.record;

import android.graphics.Bitmap;
import android.os.Message;

import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DateUtils;

import java.io.File;
import java.io.IOException;

/**
 * Пытается скачать файл pdt и его декомпилировть.
 * 
 *
 */
class ImportRunnable implements Runnable {
    final ScreenCAPActivity activity;
    private final TaskInfo item;

    ImportRunnable(ScreenCAPActivity activity, TaskInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        String name = DateUtils.getTimestampString() + ".pdt";
        // 将导入的文件放在临时目录中
        String originPath = StorageConfig.peekInstance().getTempDir() + name;
        // 解析后文件的保存路径
        String dstPath = activity.commandRecorder.getFolder() + name;

        // The download sits outside the try, so only an IOException from decodePdt is turned into
        // code 102.
        ApiClient.getInstance().download(item.getImageUrl(), new File(originPath));

        activity.commandRecorder.setTitle(name);
        try {
            Bitmap background = BitmapUtil
                    .decodePdt(originPath, dstPath, activity.screenView.getWidth(),
                            activity.screenView.getHeight(), 500);
            Message msg = new Message();
            msg.what = 101;
            msg.obj = background;
            activity.handler.sendMessage(msg);
        } catch (IOException e) {
            activity.handler.sendEmptyMessage(102);// 读取原始文件失败
            e.printStackTrace();
            // Only the decoded copy is removed here; the temp original is removed in finally.
            CommonUtils.deleteFile(dstPath, true);
        } finally {
            CommonUtils.deleteFile(originPath, true);
        }
    }
}
