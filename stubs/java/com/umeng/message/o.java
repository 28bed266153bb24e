package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push message handler that the app subclasses: a(...) takes one message.
 */
public abstract class o {
	public abstract void a(Context context, com.umeng.message.c.a_2 msg);
}
