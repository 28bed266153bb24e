package com.seldato.edu;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 视频分享回调处理
 * 
 */
class VideoShareWeixinListener implements SocializeListeners.SnsPostListener {
	final VideoShareActivity activity;

	/**
	 * Keeps the activity so that the no-argument a() can finish it.
	 */
	VideoShareWeixinListener(VideoShareActivity activity) {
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
