/*
 * Runnable that calls connectPen on a worker thread when the LE manager reports state 0, and drops
 * any exception.
 */
package com.seldato.edu.pen;

class DigitalPenConnectTask implements Runnable {

  final PenConnectActivity activity;
  
  DigitalPenConnectTask(PenConnectActivity activity) {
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
