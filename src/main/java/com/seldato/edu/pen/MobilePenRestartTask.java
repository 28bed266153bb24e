/*
 * Runnable run while the classic manager is connecting. It calls disconnectPen on a worker thread
 * and swallows any exception.
 */
package com.seldato.edu.pen;

class MobilePenRestartTask implements Runnable {

  final PenConnectActivity activity;
  
  MobilePenRestartTask(PenConnectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
	  try {
		  activity.disconnectPen();
	  } catch (Exception e) {
  
	  }
  }
}
