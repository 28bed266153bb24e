/*
 * Handles a pen-move record. It ends any stroke in progress, then drives a draggable ImageItem
 * that follows the pen. In operate 10, the activity's single ImageItem is created on first use or
 * made visible again. If it has no parent, it is attached at the pen position and the container
 * switches to operate 1. In any mode, an existing item gets the new current point and is
 * refreshed. Nothing happens while the draw container is null.
 */
package com.seldato.edu.record;

import android.view.View;

class PenMoveTask implements Runnable {

  PenMoveTask(PenDataListener owner, float x, float y) {
    this.owner = owner;
    startX = x;
    startY = y;
  }

  @Override
  public void run() {
    if (owner.activity.drawContainer != null) {
      // The pen hovering again after writing ends the stroke.
      if (owner.activity.drawRecorder.getPath() != null) {
        owner.activity.endPenStroke();
      }
      // endPenStroke runs before this mode check, so a stroke just finished is closed before the
      // item appears.
      if (owner.activity.drawContainer.getOperate() == 10) { // in
                                                             // line
                                                             // draw
                                                             // mode
        owner.activity.drawRecorder.getColorHistory();
        if (owner.activity.imageItem == null) { // firstly init drag image component
          owner.activity.imageItem = new ImageItem(owner.activity.context, owner.activity,
              owner.activity.drawContainer, owner.activity.imageSource, startX, startY);
        } else {
          if (owner.activity.imageItem.getVisibility() == View.INVISIBLE) {
            owner.activity.imageItem.setVisibility(View.VISIBLE);
          }
        }
        // The parent check stops the item being added twice; ViewGroup.addView throws if the child
        // already has a parent.
        if (owner.activity.imageItem.getParent() == null) {
          owner.activity.imageItem.setStart_x(startX);
          owner.activity.imageItem.setStart_y(startY);
          owner.activity.drawContainer.addView(owner.activity.imageItem);
          owner.activity.drawContainer.setOperate(1);
        }
      }
      if (owner.activity.imageItem != null) {
        owner.activity.imageItem.setCurrent_x(startX);
        owner.activity.imageItem.setCurrent_y(startY);
        owner.activity.imageItem.refresh();
      }
    }
  }

  final PenDataListener owner;
  private final float startX;
  private final float startY;
}
