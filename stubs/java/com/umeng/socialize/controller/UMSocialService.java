package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the social share service. No share platform is reached from here: a share is
 * started and then reported as posted (code 200) to the listener it is given.
 */
public class UMSocialService {
	public void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		SocializeEntity entity = new SocializeEntity();
		listener.onComplete(platform, 200, entity);
	}
}
