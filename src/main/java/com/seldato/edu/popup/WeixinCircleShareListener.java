/*
 * Logs share progress for SHARE_MEDIA.WEIXIN_CIRCLE. onStart logs a start message, and onComplete
 * logs done for code 200 or failure for any other code, with no other effect.
 */
package com.seldato.edu.popup;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinCircleShareListener implements SocializeListeners.SnsPostListener {
	final SharePopup sharePopup;
	
	WeixinCircleShareListener(SharePopup sharePopup) {
		this.sharePopup = sharePopup;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity postData) {
		if (eCode == 200) {
			Log.e("WEIXIN_CIRCLE", "微信朋友圈分享中。。。完成");
		} else {
			Log.e("WEIXIN_CIRCLE", "微信朋友圈分享中。。。失败");
		}
	}

	@Override
	public void onStart() {
		Log.e("WEIXIN_CIRCLE", "微信朋友圈分享中。。。开始");
	}
}
