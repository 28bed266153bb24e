/*
 * Calls the activity's disconnectPen; any exception from it is caught and ignored.
 */
package com.seldato.edu.pen;

/**
 * disconnect the pen
 */
class ScanTask implements Runnable {
	/**
	 * outer activity
	 */
	final DigitalPenActivity activity;

	ScanTask(DigitalPenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.disconnectPen();
		} catch (Exception e) {
		}
	}
}
