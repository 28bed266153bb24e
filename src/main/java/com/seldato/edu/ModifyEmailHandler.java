/*
 * Handles save results for the email editor on the main thread: codes 2 and 3 toast success or
 * failure, and code 1 closes the loading dialog and returns the email.
 */
package com.seldato.edu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 * 
 */
class ModifyEmailHandler extends Handler {
	final ModifyEamilActivity activity;

	ModifyEmailHandler(ModifyEamilActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.showThrottledToast(R.string.save_succeed);// 保存成功
			break;
		case 3:
			activity.showThrottledToast(R.string.save_fail);// 保存失败
			break;
		case 1:
			activity.loadingDialog.dismiss();
			// 返回值
			Bundle b = new Bundle();
			b.putString("emailStr", activity.emailText);
			// The email goes back under the emailStr key with RESULT_OK, and this must happen
			// before closeActivity for the caller to get it.
			activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(b));
			activity.closeActivity();
			break;
		}
	}
}
