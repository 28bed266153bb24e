package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.storage.StorageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void withoutANetworkTheLastUserLogsInWithTheSavedPassword() throws Exception {
		TestSupport.start();
		DbUtils.execSql("insert into T_USER (USER_ID, USER_NAME, USER_PWD, REAL_NAME, HEAD_URL, HEAD_NAME, USER_SEX, LOGIN_TIME)"
				+ " values ('3', 'kim', 'secret1', 'Kim', '', 'h.pdt', 1, '5')");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("kim", ((EditText) login.findViewById(R.id.login_username_et)).getText().toString());
		login.findViewById(R.id.login_login_btn).performClick();
		Intent next = TestSupport.nextStarted(login);
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", StorageConfig.peekInstance().getLoader().getUserName());
	}

	@Test
	public void loggingOutFromTheProfileReturnsToLogin() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		TestSupport.serverUser("13900000900", "lee").setAddress("");
		ModifyUserMsgActivity profile = Robolectric.buildActivity(ModifyUserMsgActivity.class).setup().get();
		profile.findViewById(R.id.mod_user_loginout_bt).performClick();
		Intent next = TestSupport.nextStarted(profile);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aboutSharesTheApp() throws Exception {
		TestSupport.start();
		AboutUsActivty about = Robolectric.buildActivity(AboutUsActivty.class).setup().get();
		about.findViewById(R.id.aboutus_share_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_wxhy));
	}

	@Test
	public void aNewerVersionIsOfferedAndDecliningStillReachesLogin() throws Exception {
		java.io.File apk = java.io.File.createTempFile("app", ".apk");
		ServerStandIn.launch("--version", "9.9", "--apk", apk.getPath());
		try {
			android.app.Activity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
			android.app.AlertDialog offer = null;
			for (int i = 0; i < 300 && offer == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
				offer = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
			}
			offer.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
			Intent next = TestSupport.nextStarted(splash);
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			ServerStandIn.launch();
		}
	}
}
