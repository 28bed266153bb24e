/*
 * Turns an image picked through an Intent into a timestamped .pdt file in the recorder's folder
 * and hands the decoded bitmap to the activity's handler. It resolves the content URI to a file
 * path through MediaStore, sets the new file name as the recorder's title, then decodes at the
 * draw container's size. Success sends message 101 with the bitmap; any exception sends 102 and
 * deletes the target file.
 */
package com.seldato.edu.record;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DateUtils;

class LoadImageTask implements Runnable {

  LoadImageTask(ScreenCAPActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void run() {
    // A null intent or a null URI sends no message at all, neither 101 nor 102.
    if (intent != null) {
      Uri originalUri = intent.getData();
      if (originalUri != null) {
        String filename = DateUtils.getTimestampString() + ".pdt";
        String targetPath = activity.commandRecorder.getFolder() + filename;
        try {
          String[] proj = { MediaStore.Images.Media.DATA };
          Cursor actualImageCursor = activity.managedQuery(originalUri, proj, null, null, null);
          int actual_image_column_index = actualImageCursor
              .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
          // The result of moveToFirst is not checked; on an empty cursor getString throws, which
          // reaches the catch and sends 102.
          actualImageCursor.moveToFirst();
          String imagePath = actualImageCursor.getString(actual_image_column_index);
          activity.commandRecorder.setTitle(filename);
          // The bitmap is sized from the container's current width and height.
          Bitmap currImage = BitmapUtil.decodePdt(imagePath, targetPath,
              activity.drawContainer.getWidth(), activity.drawContainer.getHeight(), 500);
          Message msg = new Message();
          msg.what = 101;
          msg.obj = currImage;
          activity.handler.sendMessage(msg);
        } catch (Exception e) {
          activity.handler.sendEmptyMessage(102);
          e.printStackTrace();
          CommonUtils.deleteFile(targetPath, true);
        }
      }
    }
  }

  final ScreenCAPActivity activity;
  private final Intent intent;
}
