package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the share SDK's listener types: onStart() and onComplete(...) are empty unless
 * the listener overrides them.
 */
public class SocializeListeners {
	public interface SnsPostListener {
		default void onStart() {
		}

		default void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		}
	}
}
