/*
 * Negative-button handler of the connected-device dialog. It sets the static connected flag first,
 * so onDestroy keeps remoteDevice, then dismisses the dialog and removes the activity from
 * ActivityStack.
 */
package com.seldato.edu.pen;

import android.content.DialogInterface;

import com.seldato.edu.fremework.ActivityStack;

class ConnectCancelListener implements DialogInterface.OnClickListener {

	final PenConnectActivity activity;
  
	ConnectCancelListener(PenConnectActivity activity) {
		this.activity = activity;
	}
  
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PenConnectActivity.connected=true;
		dialog.dismiss();
		ActivityStack.getInstance().removeActivity(activity);
	}
}
