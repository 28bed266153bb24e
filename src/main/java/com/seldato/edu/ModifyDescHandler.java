/*
 * Handles save results for the description editor on the main thread: codes 2 and 3 toast success
 * or failure, and code 1 sends the edited text back to the caller.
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
class ModifyDescHandler extends Handler {
	final ModifyDescActivity activity;

	ModifyDescHandler(ModifyDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.showThrottledToast(R.string.save_succeed);// 显示保存成功
			break;
		case 3:
			activity.showThrottledToast(R.string.save_fail);// 显示保存失败
			break;
		case 1:
			activity.loadingDialog.dismiss();
			// 返回值
			Bundle b = new Bundle();
			b.putString("descStr", activity.descText);
			// RESULT_OK and the descStr extra are set on the activity's own intent before
			// closeActivity, so the caller receives them.
			activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(b));
			activity.closeActivity();
			break;
		}
	}
}
