/*
 * Shows a given string as a short toast on the application context, with no throttling;
 * BaseActivity posts it through runOnUiThread.
 */
package com.seldato.edu.fremework;

import android.widget.Toast;

class ToastTextRunnable implements Runnable {

	ToastTextRunnable(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	private final String message;
	final BaseActivity activity;
}
