/*
 * Logs share progress for SHARE_MEDIA.WEIXIN. onStart logs a start message, and onComplete logs
 * done for code 200 or failure for any other code.
 */
package com.seldato.edu.popup;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinShareListener implements SocializeListeners.SnsPostListener {
	final SharePopup sharePopup;
	
	WeixinShareListener(SharePopup sharePopup) {
		this.sharePopup = sharePopup;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity postData) {
		if (eCode == 200) {
			Log.e("WEIXIN", "微信分享中。。。完成");
		} else {
			Log.e("WEIXIN", "微信分享中。。。失败");
		}
	}

	@Override
	public void onStart() {
		Log.e("WEIXIN", "微信分享中。。。开始");
	}
}
