/*
 * Downloads the first count TaskInfo entries into the recorder folder, each under a new timestamp
 * name. Each success goes to the handler as code 105 with the path, and each failure as 106.
 * get(i) and the cast sit outside the try, so a count larger than the list ends the loop with an
 * uncaught exception.
 */
package com.seldato.edu.record;

import android.os.Message;

import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DateUtils;

import java.io.File;
import java.util.List;

/**
 * Пытается скачать файлы pdt из списка
 * 
 *
 */
class ImportListRunnable implements Runnable {
    final ScreenCAPActivity activity;
    private final int count;
    private final List files;

    ImportListRunnable(ScreenCAPActivity activity, int count, List files) {
        this.activity = activity;
        this.count = count;
        this.files = files;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.count; i++) {
            TaskInfo item = (TaskInfo) this.files.get(i);
            String name = DateUtils.getTimestampString() + ".pdt";
            // 下载文件的保存路径
            String folder = activity.commandRecorder.getFolder();
            String dstPath = folder + name;
            try {
                ApiClient.getInstance().download(item.getImageUrl(),
                        new File(dstPath));
                activity.commandRecorder.setTitle(name);
                activity.importedPaths.add(dstPath);
                Message msg = new Message();
                msg.what = 105;
                msg.obj = dstPath;
                activity.handler.sendMessage(msg);
                // An interrupted sleep also lands in the catch, which then deletes a file already
                // reported with 105.
                Thread.sleep(200);
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(106);
                CommonUtils.deleteFile(dstPath, true);
                e.printStackTrace();
            }
        }
        // Runs on this worker thread after every entry has been tried.
        activity.onImportFinished();
    }
}
