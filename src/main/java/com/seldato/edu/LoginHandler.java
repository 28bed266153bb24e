/*
 * Main-thread handler for login results posted to LoginActivity; every message is ignored once
 * loggedIn is false, which the back-key listener sets when it aborts a login.
 */
package com.seldato.edu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldato.edu.fremework.ActivityStack;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loggedIn) {
			switch (msg.what) {
			case LoginActivity.SUCCESS_WHAT:
				// 登录后跳转
				activity.showThrottledToast(R.string.login_succeed);
				Intent intent = new Intent(activity, VideoActivity.class);
				activity.startActivity(intent);
				activity.loadSyncSettings();
				ActivityStack.getInstance().removeActivity(activity);
				break;
			case LoginActivity.FAILURE_WHAT:
				// 显示错误信息
				activity.showThrottledToast((Integer) msg.obj);
				break;
			}
			// 关闭登录界面加载提示
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
	}
}
