/*
 * Logs QQ share progress. onStart logs a start message, and onComplete logs a done message for
 * code 200 or a failure message for any other code.
 */
package com.seldato.edu.popup;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class QqShareListener implements SocializeListeners.SnsPostListener {
	
	final SharePopup sharePopup;
	
	QqShareListener(SharePopup sharePopup) {
		this.sharePopup = sharePopup;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity postData) {
		if (eCode == 200) {
			Log.e("QQ", "QQ分享中。。。完成");
		} else {
			Log.e("QQ", "QQ分享中。。。失败");
		}
	}

	@Override
	public void onStart() {
		Log.e("QQ", "QQ分享中。。。开始");
	}
}
