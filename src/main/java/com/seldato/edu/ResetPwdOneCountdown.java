/*
 * Once-a-second countdown for the password-reset get-code button that reposts itself on uiHandler
 * until countdown reaches zero.
 */
package com.seldato.edu;

/**
 * 获取验证码倒计时
 * 
 */
class ResetPwdOneCountdown implements Runnable {
	final ResetPwdOneActivity activity;

	ResetPwdOneCountdown(ResetPwdOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Decrements before display, so 60 shows 59 first; reaching 0 re-enables the button,
		// clears authCode and sets countdown back to 60.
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
