package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
public class ProfileEditTest {

	private static void waitUntilFinished(Activity activity) throws Exception {
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void theNicknameAndThePasswordAreChangedOnTheServer() throws Exception {
		ServerStandIn.start();
		StorageConfig storage = TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		AccountInfo user = new AccountInfo();
		user.setAvatarUrl("13900000600");
		user.setEmail("secret1");
		user.setPhone("hal");
		user.setUserName(new JSONObject(api.register(user)).getString("id"));
		storage.setLoader(user);
		DbUtils.execSql("insert into T_USER (USER_ID, USER_NAME, USER_PWD, LOGIN_TIME) values ('" + user.getUserName()
				+ "', '13900000600', 'secret1', '1')");

		ModifyNickNameActivity nick = Robolectric.buildActivity(ModifyNickNameActivity.class,
				new Intent().putExtra("nickNameStr", "hal")).setup().get();
		((EditText) nick.findViewById(R.id.modify_nick_et)).setText("hank");
		nick.findViewById(R.id.modify_nick_finish_re).performClick();
		waitUntilFinished(nick);
		assertEquals("hank", shadowOf(nick).getResultIntent().getStringExtra("nickStr"));
		assertEquals("hank", new JSONObject(api.login("13900000600", "secret1")).getString("realname"));

		ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		((EditText) pwd.findViewById(R.id.modify_oldpwd_et)).setText("secret1");
		((EditText) pwd.findViewById(R.id.modify_newpwd_et)).setText("secret2");
		((EditText) pwd.findViewById(R.id.modify_renewpwd_et)).setText("secret2");
		pwd.findViewById(R.id.modifypwd_save_re).performClick();
		waitUntilFinished(pwd);
		assertEquals("1", new JSONObject(api.login("13900000600", "secret2")).getString("result"));
		assertEquals("secret2", DbUtils.queryMap("select USER_PWD from T_USER where USER_ID='" + user.getUserName() + "'")
				.get("USER_PWD"));
	}

	@Test
	public void theSexChosenOnTheProfileIsSavedOnTheServer() throws Exception {
		ServerStandIn.start();
		StorageConfig storage = TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		AccountInfo user = new AccountInfo();
		user.setAvatarUrl("13900001000");
		user.setEmail("secret1");
		user.setPhone("max");
		user.setUserName(new JSONObject(api.register(user)).getString("id"));
		user.setAddress("");
		storage.setLoader(user);
		ModifyUserMsgActivity profile = Robolectric.buildActivity(ModifyUserMsgActivity.class).setup().get();
		profile.findViewById(R.id.mod_user_sex_re).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.modify_girl_tv).performClick();
		for (int i = 0; i < 200 && new JSONObject(api.login("13900001000", "secret1")).getInt("sex") != 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, new JSONObject(api.login("13900001000", "secret1")).getInt("sex"));
	}
}
