/*
 * Shows a short toast from a string resource unless a throttled toast was shown on the same
 * activity within the last 2500 ms; if the last one was shown at 1000 ms, a call at 3000 ms is
 * skipped and a call at 3600 ms shows.
 */
package com.seldato.edu.fremework;

import android.widget.Toast;

class ThrottledToastRes implements Runnable {

	ThrottledToastRes(BaseActivity activity, int messageRes) {
		this.activity = activity;
		this.messageRes = messageRes;
	}

	@Override
	public void run() {
		// Shares lastToastTime with the text variant.
		if (System.currentTimeMillis() - activity.lastToastTime > 2500L) {
			Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
			activity.lastToastTime = System.currentTimeMillis();
		}
	}

	private final int messageRes;
	final BaseActivity activity;
}
