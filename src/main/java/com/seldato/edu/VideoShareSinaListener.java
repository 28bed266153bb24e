package com.seldato.edu;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 视频分享回调处理
 * 
 */
class VideoShareSinaListener implements SocializeListeners.SnsPostListener {
	final VideoShareActivity activity;

	/**
	 * Same as VideoShareEmailListener: neither callback has any effect.
	 */
	VideoShareSinaListener(VideoShareActivity activity) {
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
