/*
 * Main-thread handler for the profile editor: it starts the school list load, toasts save results,
 * and on the save-done, save-failed, no-network and logout codes removes the activity from
 * ActivityStack; every message ends by closing a showing loading dialog.
 */
package com.seldato.edu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.model.AppSettings;

class ModifyUserMsgHandler extends Handler {
	final ModifyUserMsgActivity activity;

	ModifyUserMsgHandler(ModifyUserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 加载学校列表
			new Thread(activity.schoolTask).start();
			break;
		case 2:
			activity.showThrottledToast(R.string.save_succeed);// 保存成功
			break;
		case 3:
			activity.showThrottledToast(R.string.save_fail);// 保存失败
			break;
		case ModifyUserMsgActivity.MSG_INFO_UPDATED:
			// 保存成功
			ActivityStack.getInstance().removeActivity(activity);
			ActivityStack.getInstance().removeActivity(activity);
			break;
		case ModifyUserMsgActivity.MSG_SAVE_FAILED:
			// 保存失败
			activity.showThrottledToast(R.string.save_fail);
			ActivityStack.getInstance().removeActivity(activity);
			break;
		case ModifyUserMsgActivity.MSG_EXIT_SAVE:
			// 无网络，保存失败
			activity.showThrottledToast(R.string.save_fail_no_net);
			ActivityStack.getInstance().removeActivity(activity);
			break;
		case ModifyUserMsgActivity.MSG_LOGOUT:
			// 跳转登录
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			ActivityStack.getInstance().finishActivitiesOf(
					ModifyUserMsgActivity.class);
			AppSettings.reloginRequired = true;
			ActivityStack.getInstance().removeActivity(activity);
			break;
		}
		// Runs after every code, including ones with no case, so a showing dialog is closed after
		// any reply.
		if (activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
