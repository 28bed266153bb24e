/*
 * Runs the activity's up-to-date check off the UI thread and posts the answer to the activity's
 * handler: what 20 when current, 10 otherwise.
 */
package com.seldato.edu;

import android.os.Message;

/**
 * 检查更新线程
 * 
 */
class AppSetCheckThread extends Thread {
	final AppSetActivity activity;

	AppSetCheckThread(AppSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long time = System.currentTimeMillis();
		Message msg = Message.obtain();
		try {
			if (activity.isUpToDate()) {
				msg.what = 20;
			} else {
				msg.what = 10;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			long loadingTime = System.currentTimeMillis() - time;
			try {
				// A check that took 500 ms sleeps 1500 ms more, so the reply never arrives sooner
				// than two seconds after the start.
				if (loadingTime < 2000) {
					Thread.sleep(2000 - loadingTime);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Sent from finally even if the check threw, in which case what keeps the value
			// Message.obtain gave it.
			activity.handler.sendMessage(msg);
		}
	}
}
