package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the share SDK's listener types. The app's listeners take either the older form
 * (a() and a(g, int, m)) or the newer one (onStart() and onComplete(...)); each form is empty
 * unless the listener overrides it, and the share call reports to both.
 */
public class SocializeListeners {
	public interface SnsPostListener {
		default void a() {
		}

		default void a(com.umeng.socialize.bean.g platform, int stCode, com.umeng.socialize.bean.m entity) {
		}

		default void onStart() {
		}

		default void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		}
	}
}
