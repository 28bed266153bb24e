/*
 * Calls the activity's disconnectPen when run; any exception just ends the task.
 */
package com.seldato.edu.pen;

/**
 * disconnect the pen
 */
class ScanRetryTask implements Runnable {
	/**
	 * outer activity
	 */
	final DigitalPenActivity activity;

	ScanRetryTask(DigitalPenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.disconnectPen();
		} catch (Exception e) {
			return;
		}
	}
}
