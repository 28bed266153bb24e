package com.seldato.edu;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 视频分享回调处理
 * 
 */
class VideoShareCircleListener implements SocializeListeners.SnsPostListener {
	final VideoShareActivity activity;

	/**
	 * Same behaviour as VideoShareWeixinListener: the no-argument a() finishes the activity.
	 */
	VideoShareCircleListener(VideoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.finish();
	}

	@Override
	public void a(com.umeng.socialize.bean.g platform,
			int stCode, com.umeng.socialize.bean.m entity) {
	}
}
