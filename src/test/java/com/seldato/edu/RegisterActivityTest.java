/*
 * Covers the two-step register and password reset flows. The first test enters a phone that the
 * first screens' patterns reject, and checks that no code is sent and no next screen starts. The
 * others start the second screens directly with the account or phone extra, submit the form, and
 * confirm the change on the server by logging in.
 */
package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.seldato.edu.imageloader.ApiClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void theFirstRegisterAndResetScreensSendNoCodeForAPhoneTheirPatternRefuses() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		RegisterOneActivity register = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
		((EditText) register.findViewById(R.id.register_one_phone_et)).setText("13900000400");
		register.findViewById(R.id.get_verifycode_bt).performClick();
		// The register screen shows the rejection toast at once. The reset screen needs the looper
		// run first.
		assertEquals(register.getString(R.string.import_correct_phone), ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(R.id.register_one_verifycode_et)).setText("123456");
		register.findViewById(R.id.register_one_next_bt).performClick();
		// Null means the next button did not move on with the refused phone.
		assertNull(shadowOf(register).getNextStartedActivity());

		// Cleared so that the reset check cannot pass on the register screen's toast.
		ShadowToast.reset();
		ResetPwdOneActivity reset = Robolectric.buildActivity(ResetPwdOneActivity.class).setup().get();
		((EditText) reset.findViewById(R.id.reset_pwd_one_phone_et)).setText("13900000400");
		reset.findViewById(R.id.reset_pwd_one_get_verifycode_bt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(reset.getString(R.string.import_correct_phone), ShadowToast.getTextOfLatestToast());
		// An empty authCode shows that no code was requested.
		assertEquals("", reset.authCode);
	}

	@Test
	public void anAccountHandedToTheSecondScreenIsRegisteredAndLoginIsFilledIn() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		// RegisterTwoActivity reads the phone to register from the "account" extra.
		Intent account = new Intent().putExtra("account", "13900000410");
		RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, account).setup().get();
		((EditText) two.findViewById(R.id.register_two_pwd_et)).setText("secret1");
		((EditText) two.findViewById(R.id.register_two_qpwd_et)).setText("secret1");
		((EditText) two.findViewById(R.id.register_two_nickname)).setText("fay");
		two.findViewById(R.id.register_two_finsih_bt).performClick();
		Intent login = TestSupport.nextStarted(two);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen receives the registered phone under "phone", to fill in.
		assertEquals("13900000410", login.getStringExtra("phone"));
		assertEquals("fay", new JSONObject(ApiClient.getInstance().login("13900000410", "secret1")).getString("realname"));
	}

	@Test
	public void aPhoneHandedToTheSecondResetScreenGetsTheNewPassword() throws Exception {
		ServerStandIn.start();
		TestSupport.start();
		// Registered with secret1, so the reset changes an account that already exists.
		TestSupport.serverUser("13900000500", "gus");
		Intent phone = new Intent().putExtra("phone", "13900000500");
		ResetPwdTwoActivity two = Robolectric.buildActivity(ResetPwdTwoActivity.class, phone).setup().get();
		((EditText) two.findViewById(R.id.reset_two_pwd_et)).setText("secret9");
		((EditText) two.findViewById(R.id.reset_two_confrim_pwd_et)).setText("secret9");
		two.findViewById(R.id.reset_pwd_two_finish_bt).performClick();
		Intent login = TestSupport.nextStarted(two);
		// The new password is passed on to login under "pwd".
		assertEquals("secret9", login.getStringExtra("pwd"));
		// A result of "1" shows that the new password works on the server.
		assertEquals("1", new JSONObject(ApiClient.getInstance().login("13900000500", "secret9")).getString("result"));
	}
}
