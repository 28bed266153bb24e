/*
 * Copies each path in the list into the recorder's folder. Each copy is reported to the activity's
 * handler as message 108 carrying a {filename, targetPath} array. It leaves the recorder's title
 * unchanged, unlike the single-file save.
 */
package com.seldato.edu.record;

import android.os.Message;

import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DateUtils;

import java.util.List;

class SaveRecordsTask implements Runnable {

  SaveRecordsTask(ScreenCAPActivity activity, List path) {
    this.activity = activity;
    this.path = path;
  }

  @Override
  public void run() {
    for (int i = 0; i < path.size(); i++) {
      // Elements must be Strings; any other type throws ClassCastException outside the try and
      // ends the loop.
      String currPath = (String) path.get(i);
      // The index suffix keeps names distinct when copies share a timestamp, for example
      // stamp_0.pdt and stamp_1.pdt.
      String filename = DateUtils.getTimestampString() + "_" + i + ".pdt";
      String targetPath = activity.commandRecorder.getFolder() + filename;
      BitmapUtil.copyFile(currPath, targetPath);
      String[] currRecord = new String[] { filename, targetPath };
      try {
        Message msg = new Message();
        msg.what = 108;
        msg.obj = currRecord;
        activity.handler.sendMessage(msg);
      } catch (Exception e) {
        activity.handler.sendEmptyMessage(102);
        CommonUtils.deleteFile(targetPath, true);
        e.printStackTrace();
      }
    }
  }

  final ScreenCAPActivity activity;
  private final List path;
}
