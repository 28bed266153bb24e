/*
 * Runnable that calls connectPen on a worker thread for a listening classic manager, after
 * disconnectPen has already run on the caller.
 */
package com.seldato.edu.pen;

class MobilePenConnectTask implements Runnable {

  final PenConnectActivity activity;
  
  MobilePenConnectTask(PenConnectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
	  try {
	      activity.connectPen();
	    } catch (Exception e) {
	    	
	    }
  }
}
