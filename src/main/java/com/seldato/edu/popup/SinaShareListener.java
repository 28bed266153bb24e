/*
 * Logs the start and the outcome of a Weibo share through the Umeng social SDK; status 200 is
 * logged as success and any other status as failure.
 */
package com.seldato.edu.popup;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 微博分享状态监听
 */
class SinaShareListener implements SocializeListeners.SnsPostListener {

	final SharePopup menu;

	SinaShareListener(SharePopup menu) {
		this.menu = menu;
	}

	@Override
	public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
		if(arg1==200){
			Log.e("SINA","SINA分享中。。。完成");
		}
		else{
			Log.e("SINA","SINA分享中。。。失败");
		}
	}

	@Override
	public void onStart() {
		Log.e("SINA","SINA分享中。。。开始");
	}

}
