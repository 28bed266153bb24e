package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.seldato.edu.imageloader.ApiClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void aNewUserRegistersWithAPhoneCodeAndLandsOnLoginFilledIn() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		((EditText) one.findViewById(R.id.register_one_phone_et)).setText("13900000400");
		one.findViewById(R.id.get_verifycode_bt).performClick();
		TestSupport.waitFor(() -> !one.authCode.isEmpty());
		((EditText) one.findViewById(R.id.register_one_verifycode_et)).setText(one.authCode);
		one.findViewById(R.id.register_one_next_bt).performClick();
		Intent next = shadowOf(one).getNextStartedActivity();

		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, next).setup().get();
		((EditText) two.findViewById(R.id.register_two_pwd_et)).setText("secret1");
		((EditText) two.findViewById(R.id.register_two_qpwd_et)).setText("secret1");
		((EditText) two.findViewById(R.id.register_two_nickname)).setText("fay");
		two.findViewById(R.id.register_two_finsih_bt).performClick();
		Intent login = TestSupport.nextStarted(two);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("13900000400", login.getStringExtra("phone"));
		assertEquals("fay", new JSONObject(ApiClient.getInstance().login("13900000400", "secret1")).getString("realname"));
	}

	@Test
	public void aUserResetsThePasswordWithAPhoneCode() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		ApiClient api = ApiClient.getInstance();
		com.seldato.edu.model.AccountInfo user = new com.seldato.edu.model.AccountInfo();
		user.setAvatarUrl("13900000500");
		user.setEmail("secret1");
		user.setPhone("gus");
		api.register(user);

		ResetPwdOneActivity one = Robolectric.buildActivity(ResetPwdOneActivity.class).setup().get();
		((EditText) one.findViewById(R.id.reset_pwd_one_phone_et)).setText("13900000500");
		one.findViewById(R.id.reset_pwd_one_get_verifycode_bt).performClick();
		TestSupport.waitFor(() -> !one.authCode.isEmpty());
		((EditText) one.findViewById(R.id.reset_pwd_one_verifycode_et)).setText(one.authCode);
		one.findViewById(R.id.reset_pwd_one_next_bt).performClick();
		ResetPwdTwoActivity two = Robolectric.buildActivity(ResetPwdTwoActivity.class, shadowOf(one).getNextStartedActivity())
				.setup().get();
		((EditText) two.findViewById(R.id.reset_two_pwd_et)).setText("secret9");
		((EditText) two.findViewById(R.id.reset_two_confrim_pwd_et)).setText("secret9");
		two.findViewById(R.id.reset_pwd_two_finish_bt).performClick();
		Intent login = TestSupport.nextStarted(two);
		assertEquals("secret9", login.getStringExtra("pwd"));
		assertEquals("1", new JSONObject(api.login("13900000500", "secret9")).getString("result"));
	}
}
