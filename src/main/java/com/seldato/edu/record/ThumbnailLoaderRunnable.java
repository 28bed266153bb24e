/*
 * Decodes the temp-directory file named by the recorder's current title into the recorder folder,
 * at screenView's size. It posts the bitmap with code 101, or a failure with code 102. Both paths
 * are built from the title when run starts, so the title and the temp file must be in place first.
 */
package com.seldato.edu.record;

import android.graphics.Bitmap;
import android.os.Message;

import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.util.CommonUtils;

import java.io.IOException;

/**
 * Читает pdt-файл с текущим именем и передаёт полученное изображение
 * обработчику.
 * 
 *
 */
class ThumbnailLoaderRunnable implements Runnable {
    final ScreenCAPActivity activity;

    ThumbnailLoaderRunnable(ScreenCAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String originPath = StorageConfig.peekInstance().getTempDir() + activity.commandRecorder.getTitle();
        String dstPath = activity.commandRecorder.getFolder() + activity.commandRecorder.getTitle();
        try {
            Bitmap background = BitmapUtil.decodePdt(originPath, dstPath, activity.screenView.getWidth(),
                    activity.screenView.getHeight(), 500);
            Message msg = new Message();
            msg.what = 101;
            msg.obj = background;
            activity.handler.sendMessage(msg);
        } catch (IOException e) {
        	activity.handler.sendEmptyMessage(102);//读取原始文件失败
            e.printStackTrace();
            CommonUtils.deleteFile(dstPath, true);
        } finally {
            // The temp file is deleted whether or not decoding succeeds, so each file can be
            // loaded this way only once.
            CommonUtils.deleteFile(originPath, true);
        }
    }
}
