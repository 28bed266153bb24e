/*
 * Default uncaught-exception handler that only prints the throwable's stack trace.
 */
package com.seldato.edu.popup;

class ExceptionLogger implements Thread.UncaughtExceptionHandler {
	final MaterialPdfDialog dialog;

	ExceptionLogger(MaterialPdfDialog dialog){
		super();
		this.dialog = dialog;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
	}

}
