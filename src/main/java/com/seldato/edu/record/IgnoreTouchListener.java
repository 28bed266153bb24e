/*
 * Touch listener that returns true for every event, so the view it is attached to treats each
 * touch as consumed; the activity reference is only stored.
 */
package com.seldato.edu.record;

import android.view.MotionEvent;
import android.view.View;

class IgnoreTouchListener implements View.OnTouchListener {

  IgnoreTouchListener(ScreenCAPActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }

  final ScreenCAPActivity activity;
}
