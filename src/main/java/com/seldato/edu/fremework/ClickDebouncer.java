/*
 * Lets a click through unless the same view was accepted less than a second ago; the one view and
 * time are static and shared app-wide.
 */
package com.seldato.edu.fremework;

import android.view.View;

public class ClickDebouncer {
	private static long lastClickTime = 0;
	private static View lastView = null;

	public static boolean allowClick(View v) {
		boolean flag = false;
		if (lastView != v) {
			lastView = v;
			lastClickTime = System.currentTimeMillis();
			flag = true;
		} else if (System.currentTimeMillis() - lastClickTime < 1000L) {
			// The time is not reset here: if a view was accepted at 0 ms, a click at 600 ms is
			// rejected and one at 1100 ms is accepted.
			flag = false;
		} else {
			lastClickTime = System.currentTimeMillis();
			flag = true;
		}
		return flag;
	}
}
