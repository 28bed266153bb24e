/*
 * Checks that the settings switches are stored per user when the screen closes, and that the VIP
 * screen reports a refused serial. The first test seeds T_USER_SET and the static AppConfig flags
 * as on, turns both switches off, and lets destroy save them. The second sends a serial to the
 * server process and waits for the failure toast.
 */
package com.seldato.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.storage.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSetActivityTest {

	@Test
	public void theSwitchesAreSavedForTheUserWhenSettingsClose() throws Exception {
		TestSupport.startAs("9");
		// Both flags start at 1 for user 9, so the 0 values read afterwards can only come from
		// closing the screen.
		DbUtils.execSql("insert into T_USER_SET (USER_ID, AUTO_SYNC, AUTO_UPDATE) values ('9', 1, 1)");
		AppConfig.autoSync = true;
		AppConfig.autoUpdate = true;
		ActivityController<AppSetActivity> settings = Robolectric.buildActivity(AppSetActivity.class).setup();
		((CompoundButton) settings.get().findViewById(R.id.synchronization_bt)).setChecked(false);
		((CompoundButton) settings.get().findViewById(R.id.upgrade_bt)).setChecked(false);
		// The assertions run after destroy, which is when the switch values are written.
		settings.pause().stop().destroy();
		assertEquals("0", DbUtils.queryMap("select AUTO_SYNC from T_USER_SET where USER_ID='9'").get("AUTO_SYNC"));
		assertEquals("0", DbUtils.queryMap("select AUTO_UPDATE from T_USER_SET where USER_ID='9'").get("AUTO_UPDATE"));
		// The default of true makes this check fail if the "update" key was never written.
		assertFalse(settings.get().getSharedPreferences("config", 0).getBoolean("update", true));
	}

	@Test
	public void aSerialIsRefusedByTheServer() throws Exception {
		ServerStandIn.start();
		AccountInfo user = TestSupport.startAs("9");
		UpdateVIPActivity vip = Robolectric.buildActivity(UpdateVIPActivity.class).setup().get();
		((EditText) vip.findViewById(R.id.appset_vip_serialnum)).setText("ANY-SERIAL-1234");
		vip.findViewById(R.id.bt_vip_now).performClick();
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(vip.getString(R.string.upgrade_vip_fail)));
		// The login time is still 0, so the refused upgrade left the user object unchanged.
		assertEquals(0, user.getLastLoginTime());
	}
}
