/*
 * Runnable for a classic manager in STATE_NONE. It stops the pen manager, then connects, in that
 * order on one worker thread; an exception in stopPenManager skips connectPen.
 */
package com.seldato.edu.pen;

class MobilePenResetTask implements Runnable {

  final PenConnectActivity activity;
  
  MobilePenResetTask(PenConnectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
	  try {
		  activity.stopPenManager();
		  activity.connectPen();
	  } catch (Exception e) {
  
	  }
  }
}
