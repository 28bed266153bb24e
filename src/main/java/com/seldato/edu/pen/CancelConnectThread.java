/*
 * Thread that disconnects the activity's pen off the UI thread, started when a connection attempt
 * is cancelled.
 */
package com.seldato.edu.pen;

class CancelConnectThread  extends Thread{

  final PenConnectActivity activity;
  
  CancelConnectThread(PenConnectActivity activity) {
    this.activity = activity;
  }

@Override
public void run() {
	activity.disconnectPen();
}
}
