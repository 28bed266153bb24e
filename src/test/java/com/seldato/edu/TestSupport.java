package com.seldato.edu;

import android.app.Activity;

import com.seldato.edu.database.EduDatabaseHelper;
import com.seldato.edu.record.CommandRecorder;
import com.seldato.edu.storage.StorageConfig;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * What a test needs of the app's start: its singletons made anew, as in a new process.
 */
public final class TestSupport {

	/** Clears a static field, so that the next getInstance() starts from nothing. */
	public static void forget(Class<?> owner, String field) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		Object old = f.get(null);
		if (old instanceof EduDatabaseHelper) {
			((EduDatabaseHelper) old).close();
		}
		f.set(null, null);
	}

	/** StorageConfig and the database, set up as StartAppLoader does. */
	public static StorageConfig start() throws Exception {
		forget(StorageConfig.class, "instance");
		forget(EduDatabaseHelper.class, "sInstance");
		forget(CommandRecorder.class, "instance");
		Activity activity = Robolectric.setupActivity(Activity.class);
		EduDatabaseHelper.getInstance(activity.getApplicationContext());
		return StorageConfig.getInstance(activity);
	}
}
