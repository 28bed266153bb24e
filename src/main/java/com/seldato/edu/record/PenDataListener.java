/*
 * Parses raw pen packets into screen coordinates and posts drawing work to the activity's pen
 * handler. It runs only while AppConfig.penReady is set. The buffer is read as 6-byte records:
 * byte 0 is a type, byte 1 a code, and bytes 2–3 and 4–5 are read as x and y by readShortLE. The
 * shared penDataManager maps the points, and they are swapped unless its orientation is 2. Only
 * records of type 80 with code 00, 81 or 88 pass the first check. Of those, 81 posts a
 * PenDownTask, 88 a PenMoveTask, and 00 posts nothing.
 */
package com.seldato.edu.record;

import com.seldato.edu.pen.PenCallback;
import com.seldato.edu.storage.AppConfig;

class PenDataListener implements PenCallback {

  PenDataListener(ScreenCAPActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDataReceived(byte[] buffer) {
    if (AppConfig.penReady && (buffer != null)) {
      // Any exception silently stops parsing the rest of the buffer; tasks already posted stay
      // posted.
      try {
        byte[] b_x = new byte[2];
        byte[] b_y = new byte[2];
        // Trailing bytes that do not fill a whole record are ignored: a 20-byte buffer gives count
        // 18, so three records.
        int count = buffer.length / 6 * 6;
        for (int j = 0; j < count; j += 6) {
          if (activity.byteToHex(buffer[j]).equals("80")
              && (activity.byteToHex(buffer[j + 1]).equals("00")
                  || activity.byteToHex(buffer[j + 1]).equals("81") || activity
                  .byteToHex(buffer[j + 1]).equals("88"))) {
            b_x[0] = buffer[j + 2];
            b_x[1] = buffer[j + 3];
            b_y[0] = buffer[j + 4];
            b_y[1] = buffer[j + 5];

            short x = activity.readShortLE(b_x);
            short y = activity.readShortLE(b_y);
            float real_x = ScreenCAPActivity.penDataManager.toScreenX(x);
            float real_y = ScreenCAPActivity.penDataManager.toScreenY(y);
            if (ScreenCAPActivity.penDataManager.orientation != 2) {
              // swap the axes for any other orientation
              float temp = real_y;
              real_y = real_x;
              real_x = temp;
            }
            String type = activity.byteToHex(buffer[j]);
            String code = activity.byteToHex(buffer[j + 1]);
            // Tasks are built with (real_y, real_x), so their x parameter receives the mapped y
            // value after the swap above.
            if (type.equals("80") && (code.equals("81") || code.equals("83"))) { // pen
                                                                                 // down
              activity.penHandler.post(new PenDownTask(this, real_y, real_x));
            } else if (activity.byteToHex(buffer[j]).equals("80")
                && (activity.byteToHex(buffer[j + 1]).equals("88")
                    || activity.byteToHex(buffer[j + 1]).equals("82") || activity
                    .byteToHex(buffer[j + 1]).equals("80"))) { // pen move
              activity.penHandler.post(new PenMoveTask(this, real_y, real_x));
            }
          }
        }
      } catch (Exception e) {
      }
    }
  }

  final ScreenCAPActivity activity;
}
