/*
 * Shows the registration or password-reset outcome for codes 1 to 5 and closes a showing loading
 * dialog after any message.
 */
package com.seldato.edu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息处理
 * 
 */
class RegisterThreeHandler extends Handler {
	final RegisterThreeActivity activity;

	RegisterThreeHandler(RegisterThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_succeed, Toast.LENGTH_SHORT).show();
			// Only the two success codes, 1 and 4, finish the activity; the failure codes leave it
			// open.
			activity.finish();
			break;
		case 2:
			Toast.makeText(activity, R.string.register_fail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			Toast.makeText(activity, R.string.nickname_exists,
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity.getApplicationContext(),
					R.string.reset_pw_succeed, Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 5:
			Toast.makeText(activity.getApplicationContext(),
					R.string.reset_pw_fail, Toast.LENGTH_SHORT).show();
			break;
		}

		// Runs after every code, so the dialog shown during the request is closed whatever the
		// outcome.
		if (activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
