package com.seldato.edu;

import com.umeng.socialize.controller.listener.SocializeListeners;

class VideoShareQqListener implements SocializeListeners.SnsPostListener {
    final VideoShareActivity activity;

    VideoShareQqListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Both share callbacks are empty, so nothing happens on this screen when they fire.
     */
    public void a() {
    }

    public void a(com.umeng.socialize.bean.g target, int i, com.umeng.socialize.bean.m info) {
    }
}
