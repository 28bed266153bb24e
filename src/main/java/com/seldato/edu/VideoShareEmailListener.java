package com.seldato.edu;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 视频分享回调处理
 * 
 */
class VideoShareEmailListener implements SocializeListeners.SnsPostListener {
	final VideoShareActivity activity;

	/**
	 * Unlike the finish listeners, neither callback here touches the activity.
	 */
	VideoShareEmailListener(VideoShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.umeng.socialize.bean.g platform,
			int stCode, com.umeng.socialize.bean.m entity) {
	}
}
