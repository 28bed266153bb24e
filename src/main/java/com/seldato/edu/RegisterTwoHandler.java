/*
 * Handles registration outcomes for RegisterTwoActivity on the main thread: code 1 opens the login
 * screen prefilled with the new account, codes 2 to 4 show fixed toast texts, and any message
 * closes a showing loading dialog.
 */
package com.seldato.edu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterTwoHandler extends Handler {
	final RegisterTwoActivity activity;

	RegisterTwoHandler(RegisterTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(activity.getApplicationContext(), "\u6ce8\u518c\u6210\u529f", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(activity, LoginActivity.class);

			intent.putExtra("phone", activity.account); // 注册成功后进入登录界面并填充信息
			// The login screen gets the account under phone and the confirmed password under pwd,
			// and this activity is closed only after startActivity.
			intent.putExtra("pwd", activity.confirmPwd);

			activity.startActivity(intent);
			activity.close();
			break;
		case 2:
			Toast.makeText(activity, "\u6ce8\u518c\u5931\u8d25", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "\u8be5\u6635\u79f0\u5df2\u5b58\u5728", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			break;
		}
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
