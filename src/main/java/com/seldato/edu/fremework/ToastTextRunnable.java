package com.seldato.edu.fremework;

import android.widget.Toast;

class ToastTextRunnable implements Runnable {

	ToastTextRunnable(BaseActivity baseactivity, String s) {
		activity = baseactivity;
		message = s;
	}

	@Override
	public void run() {
		// Never throttled, uses the application context, and leaves lastToastTime untouched.
		Toast.makeText(activity.getApplicationContext(), message, 0).show();
	}

	private final String message;
	final BaseActivity activity;
}
