/*
 * Robolectric tests that drive account screens end to end: offline login from a saved user row,
 * logout from the profile, sharing from the about screen, activity stack removal, and the splash
 * screen's update offer. Each test rebuilds the app singletons through TestSupport.start. Tests
 * that reach the network point ApiClient at the python server process from ServerStandIn. The
 * update tests launch a separate server with a chosen version and APK, and restore the shared one
 * in finally, so later tests in this class loader talk to the default server again.
 */
package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.storage.StorageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void withoutANetworkTheLastUserLogsInWithTheSavedPasswordAndNoPenKey() throws Exception {
		TestSupport.start();
		// The only T_USER row, with a saved password. LoginActivity prefills its user name, as
		// asserted below.
		DbUtils.execSql("insert into T_USER (USER_ID, USER_NAME, USER_PWD, REAL_NAME, HEAD_URL, HEAD_NAME, USER_SEX, LOGIN_TIME)"
				+ " values ('3', 'kim', 'secret1', 'Kim', '', 'h.pdt', 1, '5')");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so login has to use the local row
		// instead of the server.
		shadowOf(network).setActiveNetworkInfo(null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("kim", ((EditText) login.findViewById(R.id.login_username_et)).getText().toString());
		login.findViewById(R.id.login_login_btn).performClick();
		// nextStarted polls for up to 4 s because login posts its result through the main looper.
		Intent next = TestSupport.nextStarted(login);
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		// The current user's id comes from the inserted row, not from a server.
		assertEquals("3", StorageConfig.peekInstance().getCurrentUser().getUserId());

		// The saved user has no pen key: the settings' pen entry is refused.
		AppSetActivity settings = Robolectric.buildActivity(AppSetActivity.class).setup().get();
		settings.findViewById(R.id.appset_digital_pen_re).performClick();
		// Runs the posted work so that the toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(settings.getString(R.string.connect_fail_upgrade_vip), ShadowToast.getTextOfLatestToast());
		// Null means the pen entry started no screen.
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void loggingOutFromTheProfileReturnsToLogin() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		// serverUser registers the phone and sets it as the current user. The empty avatar URL is
		// set before the profile screen is built.
		TestSupport.serverUser("13900000900", "lee").setAvatarUrl("");
		ModifyUserMsgActivity profile = Robolectric.buildActivity(ModifyUserMsgActivity.class).setup().get();
		profile.findViewById(R.id.mod_user_loginout_bt).performClick();
		Intent next = TestSupport.nextStarted(profile);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aboutSharesTheAppToTheChosenTarget() throws Exception {
		TestSupport.start();
		AboutUsActivty about = Robolectric.buildActivity(AboutUsActivty.class).setup().get();
		about.findViewById(R.id.aboutus_share_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The share targets are found as the application's latest PopupWindow.
		android.widget.PopupWindow targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		targets.getContentView().findViewById(R.id.share_wxhy).performClick();
		// Handed to the share service, the menu closes.
		assertFalse(targets.isShowing());
	}

	@Test
	public void aScreenStartedTwiceLeavesTheActivityStackWhenDestroyed() throws Exception {
		TestSupport.start();
		org.robolectric.android.controller.ActivityController<AboutUsActivty> about = Robolectric
				.buildActivity(AboutUsActivty.class).setup();
		// Takes the activity through a second start cycle before destroy, so removal is checked
		// after a restart.
		about.pause().stop().restart().start().resume().pause().stop().destroy();
		// ActivityStack's static field is read by reflection, so this name must match the field in
		// ActivityStack.
		java.lang.reflect.Field activities = ActivityStack.class.getDeclaredField("activities");
		activities.setAccessible(true);
		assertFalse(((java.util.List<?>) activities.get(null)).contains(about.get()));
	}

	/** The splash screen of a start whose server offers the given version, served from the given APK, once it shows the offer. */
	private static StartAppActivity offering(String version, File apk) throws Exception {
		// launch points ApiClient at the new server. The shared server started by
		// ServerStandIn.start keeps running.
		ServerStandIn.launch("--version", version, "--apk", apk.getPath());
		// A phone has its storage mounted; StartAppActivity fixes its APK path when it is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
		// Waits up to 4 s for the version dialog. choose then clicks a button on whichever dialog
		// is latest.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return splash;
	}

	/**
	 * button is one of the DialogInterface BUTTON_ constants.
	 */
	private static void choose(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
	}

	@Test
	public void aNewerVersionIsOfferedAndDecliningStillReachesLogin() throws Exception {
		try {
			// Newer by number, though not as text.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
			// Offering 1.10 against an installed 1.9. The empty temp APK is never fetched, because
			// the offer is declined.
			StartAppActivity splash = offering("1.10", File.createTempFile("app", ".apk"));
			choose(DialogInterface.BUTTON_NEGATIVE);
			assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
		} finally {
			// launch overwrote ApiClient's base setting. start sets it back to the shared server
			// without starting a new one.
			ServerStandIn.start();
		}
	}

	@Test
	public void anAcceptedUpdateIsDownloadedWholeBeforeItsCheck() throws Exception {
		File apk = File.createTempFile("app", ".apk");
		// 200000 bytes from the fixed seed 7 give the download the same size and content on every
		// run, and they are not a valid package.
		byte[] bytes = new byte[200000];
		new Random(7).nextBytes(bytes);
		Files.write(apk.toPath(), bytes);
		try {
			StartAppActivity splash = offering("9.9", apk);
			choose(DialogInterface.BUTTON_POSITIVE);
			// Not this app's package: it is checked, deleted, and start-up goes on to login.
			assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
			// The success toast shows that the whole file arrived before the package check
			// rejected it.
			assertEquals(splash.getString(R.string.apk_download_success), ShadowToast.getTextOfLatestToast());
		} finally {
			ServerStandIn.start();
		}
	}
}
