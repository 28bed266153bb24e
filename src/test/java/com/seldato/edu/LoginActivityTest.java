/*
 * Registers an account on the server process through ApiClient, then logs in through
 * LoginActivity's fields. It checks that the app moved to VideoActivity, took the server's user
 * id, and stored the nickname in T_USER.
 */
package com.seldato.edu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.storage.StorageConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void aRegisteredUserLogsInAndReachesTheLessonList() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		api.getAuthCode("reg", "13900000200", null, null, null);
		AccountInfo user = new AccountInfo();
		user.setAccount("13900000200");
		user.setPassword("secret1");
		user.setNickname("dan");
		// The id the server gives the new account is compared below with the logged-in user's id.
		String id = new JSONObject(api.register(user)).getString("id");

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username_et)).setText("13900000200");
		((EditText) login.findViewById(R.id.login_pwd_et)).setText("secret1");
		login.findViewById(R.id.login_login_btn).performClick();
		Intent next = TestSupport.nextStarted(login);
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, StorageConfig.peekInstance().getCurrentUser().getUserId());
		// The nickname is expected in REAL_NAME of the row keyed by the server id.
		assertEquals("dan", DbUtils.queryMap("select REAL_NAME from T_USER where USER_ID='" + id + "'").get("REAL_NAME"));
	}
}
