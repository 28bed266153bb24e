/*
 * Runnable that calls disconnectPen on a worker thread when the LE manager reports state 2, and
 * discards any exception.
 */
package com.seldato.edu.pen;

class DigitalPenReconnectTask implements Runnable {

  final PenConnectActivity activity;
  
  DigitalPenReconnectTask(PenConnectActivity activity) {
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
