/*
 * On a dialog click, marks PenConnectActivity as not connected and runs the pen disconnect on a
 * new thread so the Bluetooth calls stay off the UI thread.
 */
package com.seldato.edu.pen;

import android.content.DialogInterface;

class ReconnectClickListener implements DialogInterface.OnClickListener {
	final PenConnectActivity activity;

	ReconnectClickListener(PenConnectActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		PenConnectActivity.connected = false;
		new Thread(new DisconnectRunnable(this)).start();
	}
}
