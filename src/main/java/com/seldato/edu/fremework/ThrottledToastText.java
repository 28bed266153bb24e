package com.seldato.edu.fremework;

import android.widget.Toast;

class ThrottledToastText implements Runnable {

	ThrottledToastText(BaseActivity baseactivity, String s) {
		activity = baseactivity;
		message = s;
	}

	@Override
	public void run() {
		// Shares lastToastTime with the resource variant, so either blocks the other.
		if (System.currentTimeMillis() - activity.lastToastTime > 2500L) {
			Toast.makeText(activity, message, 0).show();
			activity.lastToastTime = System.currentTimeMillis();
		}
	}

	private final String message;
	final BaseActivity activity;
}
