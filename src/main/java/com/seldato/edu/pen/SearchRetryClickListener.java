package com.seldato.edu.pen;

import android.content.DialogInterface;
import android.content.Intent;

import com.seldato.edu.storage.AppConfig;

class SearchRetryClickListener implements DialogInterface.OnClickListener {
	final PenConnectActivity activity;

	SearchRetryClickListener(PenConnectActivity paramPenConnectActivity) {
		this.activity = paramPenConnectActivity;
	}

	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Turns off automatic connection and forgets the device, so initBluetooth falls back to
		// the feature check. The search result comes back with request code 1.
		AppConfig.autoConnect = false;
		PenBaseActivity.remoteDevice = null;
		Intent localIntent = new Intent(this.activity.getApplicationContext(),
				BluetoothSearchActivity.class);
		this.activity.startActivityForResult(localIntent, 1);
	}
}
