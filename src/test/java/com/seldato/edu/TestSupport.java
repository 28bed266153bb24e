/*
 * Clears the app's static singletons by reflection and rebuilds the database helper and
 * StorageConfig from a new Robolectric activity, so each test starts as in a new process. The
 * polling helpers run the main looper every 20 ms for at most 200 rounds, because the app's
 * workers post results there. They return quietly on timeout and leave the caller's assertion to
 * fail.
 */
package com.seldato.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.record.CommandRecorder;
import com.seldato.edu.storage.StorageConfig;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * What a test needs of the app's start: its singletons made anew, as in a new process.
 */
public final class TestSupport {

	/** Clears a static field, so that the next getInstance() starts from nothing. */
	public static void forget(Class<?> owner, String field) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		Object old = f.get(null);
		// The old helper is closed before its reference is dropped, so its database connection
		// does not outlive the reset.
		if (old instanceof EduDatabaseHelper) {
			((EduDatabaseHelper) old).close();
		}
		f.set(null, null);
	}

	/** StorageConfig and the database, set up as StartAppLoader does. */
	public static StorageConfig start() throws Exception {
		// These names must match the app's static fields exactly, or getDeclaredField throws
		// NoSuchFieldException.
		forget(StorageConfig.class, "instance");
		forget(EduDatabaseHelper.class, "sInstance");
		forget(CommandRecorder.class, "instance");
		// A plain Activity only supplies the context the singletons are built from.
		Activity activity = Robolectric.setupActivity(Activity.class);
		EduDatabaseHelper.getInstance(activity.getApplicationContext());
		return StorageConfig.getInstance(activity);
	}

	/** start(), with a local user of that id logged in. */
	public static AccountInfo startAs(String userId) throws Exception {
		AccountInfo user = new AccountInfo();
		user.setUserId(userId);
		start().setCurrentUser(user);
		return user;
	}

	/** Runs the main looper, for up to 4 s, until done answers true: the app's workers post back to it. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// 200 rounds of 20 ms come to 4 s. done is checked before each sleep, so a condition that
		// is already true returns at once without running the looper.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The next screen that the activity starts, waited for as waitFor does. */
	public static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent from Robolectric's queue, so the lambda keeps
		// the one it took instead of asking again.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** A user registered on the server stand-in with the password secret1, and logged in here. */
	public static AccountInfo serverUser(String phone, String nickname) throws Exception {
		AccountInfo user = new AccountInfo();
		user.setAccount(phone);
		user.setPassword("secret1");
		user.setNickname(nickname);
		// The user id is the one the server returns from register.
		user.setUserId(new JSONObject(ApiClient.getInstance().register(user)).getString("id"));
		// peekInstance reads the StorageConfig that start created, so start must run first.
		StorageConfig.peekInstance().setCurrentUser(user);
		return user;
	}
}
