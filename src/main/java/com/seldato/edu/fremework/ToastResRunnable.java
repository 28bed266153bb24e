package com.seldato.edu.fremework;

import android.widget.Toast;

class ToastResRunnable implements Runnable {

	ToastResRunnable(BaseActivity baseactivity, int id) {
		activity = baseactivity;
		messageRes = id;
	}

	@Override
	public void run() {
		// Never throttled, uses the application context, and leaves lastToastTime untouched.
		Toast.makeText(activity.getApplicationContext(), messageRes, 0).show();
	}

	private final int messageRes;
	final BaseActivity activity;
}
