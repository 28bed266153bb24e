/*
 * Runnable that calls connectPen on a worker thread when the LE manager reports state -1.
 * Exceptions are dropped silently.
 */
package com.seldato.edu.pen;

class DigitalPenRestartTask implements Runnable {

  final PenConnectActivity activity;
  
  DigitalPenRestartTask(PenConnectActivity activity) {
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
