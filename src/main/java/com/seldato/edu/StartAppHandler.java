/*
 * Only MSG_SHOW_UPDATE opens the update dialog. Every other message code, whatever its value,
 * falls through to runDelayedLogin.
 */
package com.seldato.edu;

import android.os.Handler;
import android.os.Message;

/**
 * The version check's answer: 10 offers the newer version; 20 (up to date) and 0 (the check
 * failed) go on to login.
 */
class StartAppHandler extends Handler {
	final StartAppActivity activity;

	StartAppHandler(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == StartAppActivity.MSG_SHOW_UPDATE) {
			activity.showUpdateDialog();
		} else {
			activity.runDelayedLogin();
		}
	}
}
