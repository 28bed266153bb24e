package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push agent. No push service is rebuilt: the agent is enabled and started, and
 * no message arrives from outside.
 */
public class g {
	private static g instance;
	private boolean enabled;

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
}
