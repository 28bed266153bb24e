/*
 * Applies the VIP upgrade result on the UI thread. For what 0 it toasts success, sets the user's
 * last login time to Long.MAX_VALUE, sets RESULT_OK (-1) and removes the activity from
 * ActivityStack. For what 1 it toasts the failure text with the String from message.obj appended.
 * Other codes do nothing.
 */
package com.seldato.edu;

import android.os.Handler;
import android.os.Message;

import com.seldato.edu.fremework.ActivityStack;

class UpdateVipHandler extends Handler {
    final UpdateVIPActivity activity;

    UpdateVipHandler(UpdateVIPActivity updatevipactivity) {

        activity = updatevipactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 0:
                activity.showThrottledToast(R.string.upgrade_vip_succeed);
                activity.userInfo.setLastLoginTime(0x7fffffffffffffffL);
                activity.setResult(-1);
                ActivityStack.getInstance().removeActivity(activity);
                break;

            case 1:
                String s = (String) message.obj;
                activity.showToast((new StringBuilder()).append(activity.resources.getString(R.string.upgrade_vip_fail)).append(s).toString());
                break;
        }
    }
}
