/*
 * Handles save results for the nickname editor on the main thread: codes 2 and 3 toast success or
 * failure, and code 1 hands the nickname back.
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
class ModifyNickNameHandler extends Handler {
	final ModifyNickNameActivity activity;

	ModifyNickNameHandler(ModifyNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.showThrottledToast(R.string.save_succeed); // 保存成功
			break;
		case 3:
			activity.showThrottledToast(R.string.save_fail); // 保存失败
			break;
		case 1:
			// Code 1 dismisses loadingDialog without a null check, so the editor has to have
			// created it before sending this code.
			activity.loadingDialog.dismiss();
			// 返回值
			Bundle b = new Bundle();
			b.putString("nickStr", activity.nickText);
			activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(b));
			activity.closeActivity();
			break;
		}
	}
}
