/*
 * On the activity's updateMsg code, disables the get-code button and posts countdownTask on
 * uiHandler one second later. All other message codes are ignored.
 */
package com.seldato.edu;

import android.os.Handler;
import android.os.Message;

/**
 * A code was sent: the button waits while the countdown runs.
 */
class ResetPwdOneHandler extends Handler {
	final ResetPwdOneActivity activity;

	ResetPwdOneHandler(ResetPwdOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.updateMsg) {
			activity.getCodeButton.setEnabled(false);
			activity.uiHandler.postDelayed(activity.countdownTask, 1000);
		}
	}
}
