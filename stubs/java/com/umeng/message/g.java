package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push agent. No push service is rebuilt: the agent is enabled, started and
 * stopped, and given the message handler, and no message arrives from outside.
 */
public class g {
	private static g instance;

	public static synchronized g a(Context context) {
		if (instance == null) {
			instance = new g();
		}
		return instance;
	}

	public void i() {
	}

	public void a() {
	}

	public void b() {
	}

	public void a(o messageHandler) {
	}
}
