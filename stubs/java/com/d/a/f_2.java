package com.d.a;

import android.app.Activity;

/**
 * Stand-in for the HTTP library's view injection. The app's activities carry no injection
 * annotations, so there is nothing to inject.
 */
public class f_2 {
	public static void a(Activity activity) {
	}
}
