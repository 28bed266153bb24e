/*
 * Copies the file at the given path into the recorder's folder under a timestamped .pdt name and
 * sets that name as the recorder's title. It then sends message 107 with the new path to the
 * activity's handler. The try covers only building and sending the message; on an exception there
 * it sends 102 and deletes the copy.
 */
package com.seldato.edu.record;

import android.os.Message;

import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DateUtils;

class SaveRecordTask implements Runnable {

  SaveRecordTask(ScreenCAPActivity activity, String path) {
    this.activity = activity;
    this.path = path;
  }

  @Override
  public void run() {
    String filename = DateUtils.getTimestampString() + ".pdt";
    String targetPath = activity.commandRecorder.getFolder() + filename;
    BitmapUtil.copyFile(path, targetPath);
    activity.commandRecorder.setTitle(filename);
    try {
      Message msg = new Message();
      msg.what = 107;
      msg.obj = targetPath;
      activity.handler.sendMessage(msg);
    } catch (Exception e) {
      activity.handler.sendEmptyMessage(102);
      CommonUtils.deleteFile(targetPath, true);
      e.printStackTrace();
    }
  }

  final ScreenCAPActivity activity;
  private final String path;
}
