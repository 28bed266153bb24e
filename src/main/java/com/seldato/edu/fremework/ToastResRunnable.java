/*
 * Shows a short toast from a string resource on the application context, with no throttling;
 * BaseActivity posts it to the UI thread.
 */
package com.seldato.edu.fremework;

import android.widget.Toast;

class ToastResRunnable implements Runnable {

	ToastResRunnable(BaseActivity activity, int messageRes) {
		this.activity = activity;
		this.messageRes = messageRes;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), messageRes, Toast.LENGTH_SHORT).show();
	}

	private final int messageRes;
	final BaseActivity activity;
}
