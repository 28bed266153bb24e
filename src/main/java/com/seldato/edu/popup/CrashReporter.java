/*
 * Prints the stack trace of any exception that escapes a thread this handler is installed on, and
 * does nothing else.
 */
package com.seldato.edu.popup;

class CrashReporter implements Thread.UncaughtExceptionHandler {
    final FodderListDialog owner;

    CrashReporter(FodderListDialog dialog) {
        owner = dialog;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
    }
}
