/*
 * Text twin of ThrottledToastRes: it shows a short toast only if more than 2500 ms have passed
 * since the activity's lastToastTime, then stamps the new time.
 */
package com.seldato.edu.fremework;

import android.widget.Toast;

class ThrottledToastText implements Runnable {

	ThrottledToastText(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (System.currentTimeMillis() - activity.lastToastTime > 2500L) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			activity.lastToastTime = System.currentTimeMillis();
		}
	}

	private final String message;
	final BaseActivity activity;
}
