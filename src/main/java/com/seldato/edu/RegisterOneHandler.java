/*
 * On updateMsg, disables the get-code button and starts its countdown one second later; other
 * messages are ignored.
 */
package com.seldato.edu;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 * 
 * 
 */
class RegisterOneHandler extends Handler {
	final RegisterOneActivity activity;

	RegisterOneHandler(RegisterOneActivity activity) {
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
