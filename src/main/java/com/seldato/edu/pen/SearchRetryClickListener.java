/*
 * On a dialog click, turns off auto-connect, drops the remembered device and opens
 * BluetoothSearchActivity for a result.
 */
package com.seldato.edu.pen;

import android.content.DialogInterface;
import android.content.Intent;

import com.seldato.edu.storage.AppConfig;

class SearchRetryClickListener implements DialogInterface.OnClickListener {
	final PenConnectActivity activity;

	SearchRetryClickListener(PenConnectActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		AppConfig.autoConnect = false;
		// With remoteDevice null, initBluetooth no longer lets the old device's name choose LE or
		// classic.
		PenBaseActivity.remoteDevice = null;
		Intent intent = new Intent(this.activity.getApplicationContext(),
				BluetoothSearchActivity.class);
		// Request code 1 identifies this launch when the search returns.
		this.activity.startActivityForResult(intent, 1);
	}
}
