/*
 * Runnable run when the classic manager is already connected. It calls disconnectPen off the UI
 * thread and ignores exceptions.
 */
package com.seldato.edu.pen;

class MobilePenReconnectTask implements Runnable {

  final PenConnectActivity activity;
  
  MobilePenReconnectTask(PenConnectActivity activity) {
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
