/*
 * Handles a pen-down record on the pen handler. If no path exists yet, it prepares drawing and
 * switches the container to operate 10. It then starts a stroke in the shared colour and width
 * with the recorder's next id. Otherwise it decrements the activity's skipCount, extends the
 * stroke only when the count reaches zero, and resets it to 3.
 */
package com.seldato.edu.record;

class PenDownTask implements Runnable {

  PenDownTask(PenDataListener owner, float x, float y) {
    this.owner = owner;
    startX = x;
    startY = y;
  }

  @Override
  public void run() {
    if (owner.activity.drawRecorder.getPath() == null) { // 第一次down的时候
      owner.activity.prepareDrawing();
      if (owner.activity.drawContainer.getOperate() != 10) {
        owner.activity.drawContainer.setOperate(10);
      }
      owner.activity.drawRecorder.startStroke(startX, startY, ScreenCAPActivity.lineColor,
          ScreenCAPActivity.strokeWidth, CommandRecorder.getInstance().nextId(), 10);
    } else {
      // skipCount must be above zero here. Starting from 3, the third, sixth and ninth later
      // records extend the path.
      owner.activity.skipCount--;
      if (owner.activity.skipCount == 0) { // only every third point extends the line
        owner.activity.drawRecorder.extendStroke(startX, startY, 10);
        owner.activity.skipCount = 3;
      }
    }
  }

  final PenDataListener owner;
  private final float startX;
  private final float startY;
}
