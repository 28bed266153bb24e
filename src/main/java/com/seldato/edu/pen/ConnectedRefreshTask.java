/*
 * Runnable posted 300 ms after a successful connection. It only removes the activity from
 * ActivityStack.
 */
package com.seldato.edu.pen;

import com.seldato.edu.fremework.ActivityStack;

class ConnectedRefreshTask implements Runnable {

  final PenConnectActivity activity;
  
  ConnectedRefreshTask(PenConnectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() { 
	  ActivityStack.getInstance().removeActivity(activity);
  }
}
