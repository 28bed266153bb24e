package com.seldato.edu.fremework;

import android.widget.Toast;

class ThrottledToastRes implements Runnable {

	ThrottledToastRes(BaseActivity baseactivity, int id) {
		activity = baseactivity;
		messageRes = id;
	}

	@Override
	public void run() {
		// Shares lastToastTime with the text variant. Duration 0 is the short toast length.
		if (System.currentTimeMillis() - activity.lastToastTime > 2500L) {
			Toast.makeText(activity, messageRes, 0).show();
			activity.lastToastTime = System.currentTimeMillis();
		}
	}

	private final int messageRes;
	final BaseActivity activity;
}
