/*
 * Checks that the application named in the manifest installs CrashHandler as the default
 * uncaught-exception handler, and that an exception passed to it starts CrashActivity as a new
 * task. The finally block clears the default handler, so later tests in the same process don't
 * route their exceptions through it.
 */
package com.seldato.edu.fremework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void anUncaughtExceptionOpensTheCrashScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// WeikeApplication, the manifest's application, set the handler up at start.
			assertTrue(app instanceof WeikeApplication);
			assertTrue(handler instanceof CrashHandler);

			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
			// An activity started from the application context, not from an activity, needs
			// FLAG_ACTIVITY_NEW_TASK.
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}
}
