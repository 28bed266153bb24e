/*
 * init must run first, because it stores the context and installs this object as the default
 * handler for every thread, replacing whichever handler was set before.
 */
package com.seldato.edu.fremework;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

/**
 * Catches every uncaught exception of the process, logs it and shows CrashActivity, which runs in
 * its own process, before this one ends.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;
	private Context context;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		Intent intent = new Intent(context, CrashActivity.class);
		// NEW_TASK lets a context that is not an activity start the screen, and CLEAR_TASK drops
		// the old task's activities.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		// The process is killed right after the start, so the replaced handler never runs for this
		// crash.
		Process.killProcess(Process.myPid());
	}
}
