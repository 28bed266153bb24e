/*
 * Drives the profile editing screens against the server process and checks each result by logging
 * in again through ApiClient and reading the returned JSON. Each test rebuilds the singletons and
 * registers a new phone through serverUser, which also sets the current user. The screens save on
 * workers that post back to the main looper, so the tests wait on isFinishing or poll the server.
 */
package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

	@Test
	public void theNicknameAndThePasswordAreChangedOnTheServer() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		AccountInfo user = TestSupport.serverUser("13900000600", "hal");
		// The local row gives the password screen a stored USER_PWD to change. The last assertion
		// reads it back.
		DbUtils.execSql("insert into T_USER (USER_ID, USER_NAME, USER_PWD, LOGIN_TIME) values ('" + user.getUserId()
				+ "', '13900000600', 'secret1', '1')");

		ModifyNickNameActivity nick = Robolectric.buildActivity(ModifyNickNameActivity.class,
				new Intent().putExtra("nickNameStr", "hal")).setup().get();
		((EditText) nick.findViewById(R.id.modify_nick_et)).setText("hank");
		nick.findViewById(R.id.modify_nick_finish_re).performClick();
		// Finishing marks the save as done. The wait lasts at most 4 s.
		TestSupport.waitFor(() -> nick.isFinishing());
		// The new nickname is handed back to the caller under "nickStr".
		assertEquals("hank", shadowOf(nick).getResultIntent().getStringExtra("nickStr"));
		// A fresh login shows the server stored the new nickname as realname.
		assertEquals("hank", new JSONObject(api.login("13900000600", "secret1")).getString("realname"));

		ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		((EditText) pwd.findViewById(R.id.modify_oldpwd_et)).setText("secret1");
		((EditText) pwd.findViewById(R.id.modify_newpwd_et)).setText("secret2");
		((EditText) pwd.findViewById(R.id.modify_renewpwd_et)).setText("secret2");
		pwd.findViewById(R.id.modifypwd_save_re).performClick();
		TestSupport.waitFor(() -> pwd.isFinishing());
		// A result of "1" when logging in with the new password shows the server applied the
		// change.
		assertEquals("1", new JSONObject(api.login("13900000600", "secret2")).getString("result"));
		assertEquals("secret2", DbUtils.queryMap("select USER_PWD from T_USER where USER_ID='" + user.getUserId() + "'")
				.get("USER_PWD"));
	}

	@Test
	public void anEmailOnASubdomainWithAHyphenIsSavedOnTheServer() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		TestSupport.serverUser("13900002100", "ida").setAvatarUrl("");
		ModifyEamilActivity email = Robolectric.buildActivity(ModifyEamilActivity.class,
				new Intent().putExtra("emailStr", "")).setup().get();
		((EditText) email.findViewById(R.id.modify_email_et)).setText("ida@mail.school-one.edu");
		// The address has a subdomain and a hyphen in the domain. The screen has to accept both
		// before it sends the address.
		email.findViewById(R.id.modify_email_finish_re).performClick();
		TestSupport.waitFor(() -> email.isFinishing());
		assertEquals("ida@mail.school-one.edu",
				new JSONObject(ApiClient.getInstance().login("13900002100", "secret1")).getString("email"));
	}

	@Test
	public void aCropThatReturnsNoPictureLeavesTheProfileOpen() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		TestSupport.serverUser("13900002200", "jay").setAvatarUrl("");
		ModifyUserMsgActivity profile = Robolectric.buildActivity(ModifyUserMsgActivity.class).setup().get();
		// Request code 300 arrives first with no data, then with data holding no picture. Neither
		// result may close the profile.
		profile.onActivityResult(300, android.app.Activity.RESULT_OK, null);
		profile.onActivityResult(300, android.app.Activity.RESULT_OK, new Intent().putExtra("other", 1));
		assertEquals(false, profile.isFinishing());
	}

	@Test
	public void theSexChosenOnTheProfileIsSavedOnTheServer() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		TestSupport.serverUser("13900001000", "max").setAvatarUrl("");
		ModifyUserMsgActivity profile = Robolectric.buildActivity(ModifyUserMsgActivity.class).setup().get();
		profile.findViewById(R.id.mod_user_sex_re).performClick();
		// Running the looper lets the sex popup appear before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.modify_girl_tv).performClick();
		// Polls the server until sex reads 2, the value the girl entry is expected to save. The
		// repeated assertion below turns a timeout into a failure.
		TestSupport.waitFor(() -> new JSONObject(api.login("13900001000", "secret1")).getInt("sex") == 2);
		assertEquals(2, new JSONObject(api.login("13900001000", "secret1")).getInt("sex"));
	}
}
