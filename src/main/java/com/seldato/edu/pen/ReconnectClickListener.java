package com.seldato.edu.pen;

import android.content.DialogInterface;

class ReconnectClickListener implements DialogInterface.OnClickListener {
	final PenConnectActivity activity;

	ReconnectClickListener(PenConnectActivity paramPenConnectActivity) {
		this.activity = paramPenConnectActivity;
	}

	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		PenConnectActivity.connected = false;
		// disconnectPen runs on a new thread so the dialog's main-thread callback does not wait on
		// Bluetooth calls.
		new Thread(new DisconnectRunnable(this)).start();
	}
}
