/*
 * Calls the listener's activity disconnectPen on whatever thread runs it and ignores any exception
 * thrown.
 */
package com.seldato.edu.pen;

class DisconnectRunnable implements Runnable {
	final ReconnectClickListener listener;

	DisconnectRunnable(ReconnectClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			this.listener.activity.disconnectPen();
		} catch (Exception e) {
		}
	}
}
