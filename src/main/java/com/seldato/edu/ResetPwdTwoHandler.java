/*
 * Closes the reset screen's progress dialog, then acts on the answer. MSG_SUCCESS opens
 * LoginActivity with the extras phone and pwd, where pwd is the confirm field's trimmed text, and
 * finishes this screen. Any other code only shows the failure toast and leaves the screen open.
 */
package com.seldato.edu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The reset's answer: 4 reset (login opens with the phone and new password), 5 failed, 6 refused.
 */
class ResetPwdTwoHandler extends Handler {
	final ResetPwdTwoActivity activity;

	ResetPwdTwoHandler(ResetPwdTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == ResetPwdTwoActivity.MSG_SUCCESS) {
			Toast.makeText(activity, R.string.reset_pw_succeed, Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("phone", activity.phone)
					.putExtra("pwd", activity.confirmEditText.getText().toString().trim()));
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.reset_pw_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
