/*
 * Once-a-second countdown for the get-code button that reposts itself on uiHandler until countdown
 * reaches zero.
 */
package com.seldato.edu;

/**
 * 获取验证码倒计时
 * 
 */
class RegisterOneCountdown implements Runnable {
	final RegisterOneActivity activity;

	RegisterOneCountdown(RegisterOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Decrements before showing: from 60 the first tick shows 59; at 0 the button is
		// re-enabled, authCode cleared and countdown reset to 60.
		activity.getCodeButton
				.setText(--activity.countdown
						+ activity.resources
								.getString(R.string.obtain_after_seconds));
		if (activity.countdown == 0) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText(R.string.get_verify_code);
			activity.authCode = "";
			activity.countdown = 60;
		} else {
			activity.uiHandler.postDelayed(this, 1000);
		}
	}
}
