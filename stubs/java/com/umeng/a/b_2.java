package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the analytics agent's page-time calls (resume and pause). The analytics service is
 * not rebuilt here: the calls record nothing.
 */
public class b_2 {
	public static void b(Context context) {
	}

	public static void a(Context context) {
	}
}
