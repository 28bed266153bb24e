/*
 * Receives email share callbacks. onStart logs a start message, and onComplete logs a done message
 * when the code is 200 or a failure message for any other code.
 */
package com.seldato.edu.popup;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class EmailShareListener implements SocializeListeners.SnsPostListener {
	final SharePopup sharePopup;
	
	EmailShareListener(SharePopup sharePopup) {
		this.sharePopup = sharePopup;
	}

	@Override
	public void onStart() {
		Log.e("EMAIL", "邮件分享中。。。开始");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity postData) {
		if (eCode == 200) {
			Log.e("EMAIL", "邮件分享中。。。完成");
		} else {
			Log.e("EMAIL", "邮件分享中。。。失败");
		}
	}
}
