/*
 * Reports on a WEIXIN_CIRCLE share from VideoShareActivity. The share screen is closed as soon as
 * the share starts, and onComplete ignores the platform, status code and entity it receives.
 */
package com.seldato.edu;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 视频分享回调处理
 * 
 */
class VideoShareCircleListener implements SocializeListeners.SnsPostListener {
	final VideoShareActivity activity;

	/**
	 * Same behaviour as VideoShareWeixinListener: onStart() finishes the activity.
	 */
	VideoShareCircleListener(VideoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.finish();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform,
			int stCode, SocializeEntity entity) {
	}
}
