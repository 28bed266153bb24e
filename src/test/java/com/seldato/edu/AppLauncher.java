/*
 * The single test starts the shared server, builds StartAppActivity, then polls until the splash
 * starts another screen. It builds LoginActivity from that same intent, so the login screen gets
 * the extras the splash passed.
 */
package com.seldato.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would, in its host Robolectric: the launcher activity runs with the
 * server stand-in up until it reaches the login screen, and each screen reached is saved as
 * target/screens/NAME.png. Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	private static void screenshot(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Both sides are at least 1 because createBitmap rejects a zero size, which is what a
		// decor view that has not been laid out reports.
		Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File folder = new File("target/screens");
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, activity.getClass().getSimpleName() + ".png"));
		// PNG is lossless, so the quality argument of 100 has no effect.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + folder + "/" + activity.getClass().getSimpleName() + ".png");
	}

	@Test
	public void startTheApp() throws Exception {
		ServerStandIn.start();
		// A phone has its storage mounted; StartAppActivity fixes its APK path when it is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity screen = Robolectric.buildActivity(StartAppActivity.class).setup().get();
		screenshot(screen);
		Intent next = null;
		// 500 rounds of 20 ms allow up to 10 s. The loop ends at the first started intent.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		screenshot(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
	}
}
