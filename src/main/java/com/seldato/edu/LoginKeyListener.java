/*
 * Key listener for the login loading dialog: on the back key it cancels a login in progress and
 * closes the dialog.
 */
package com.seldato.edu;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginKeyListener implements DialogInterface.OnKeyListener {
	final LoginActivity activity;

	LoginKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// 返回键关闭登录加载框,停止线程
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.loginInProgress) {
				// Clearing loggedIn makes LoginHandler drop any result the login thread had
				// already posted.
				activity.loggedIn = false;
				try {
					activity.loginThread.stop();
				} catch (Exception e) {
				}
				activity.loginInProgress = false;
			}
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
		// Returning false leaves the key unconsumed, so the dialog still gets its normal back
		// handling.
		return false;
	}
}
