/*
 * Installs the crash handler when the application starts, ignoring any exception so that startup
 * continues.
 */
package com.seldato.edu.fremework;

import android.app.Application;

public class WeikeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			CrashHandler.getInstance().init(getApplicationContext());
		} catch (Exception e) {
		}

	}

}
