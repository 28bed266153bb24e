package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push agent. No push service is rebuilt: the agent is enabled, started and
 * stopped, keeps the message handler it is given, and c(...) hands it a message that arrives.
 */
public class g {
	private static g instance;
	private boolean enabled;
	private o handler;

	public static synchronized g a(Context context) {
		if (instance == null) {
			instance = new g();
		}
		return instance;
	}

	public void i() {
		enabled = true;
	}

	public void a() {
	}

	public void b() {
		enabled = false;
	}

	public void a(o messageHandler) {
		handler = messageHandler;
	}

	/** A message arrives: the enabled agent hands it to its handler. */
	public void c(Context context, com.umeng.message.c.a_2 msg) {
		if (enabled && handler != null) {
			handler.a(context, msg);
		}
	}
}
