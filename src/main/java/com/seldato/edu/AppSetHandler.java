/*
 * Closes the settings screen's progress dialog, if one is showing, before acting on the version
 * check's code. Any code other than 10 or 20, not just 0, shows the network error toast.
 */
package com.seldato.edu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The manual version check's answer: 10 offers the newer version, 20 says there is none, 0 says
 * the check failed.
 */
class AppSetHandler extends Handler {
	final AppSetActivity activity;

	AppSetHandler(AppSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == 10) {
			activity.showUpdateDialog();
		} else if (msg.what == 20) {
			activity.showNoNewVersion();
		} else {
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
		}
	}
}
