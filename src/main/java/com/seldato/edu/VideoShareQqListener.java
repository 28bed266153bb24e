/*
 * Listener passed with the QQ target in VideoShareActivity. It holds the activity but never uses
 * it, so the share screen stays open through a QQ share and its result is dropped.
 */
package com.seldato.edu;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class VideoShareQqListener implements SocializeListeners.SnsPostListener {
    final VideoShareActivity activity;

    VideoShareQqListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Both share callbacks are empty, so nothing happens on this screen when they fire.
     */
    public void onStart() {
    }

    public void onComplete(SHARE_MEDIA target, int i, SocializeEntity info) {
    }
}
