/*
 * Base for the app's screens: it registers each instance in ActivityStack while it lives and
 * unregisters it on destroy or back press. It also offers helpers for preferences, cookies,
 * trimmed text and toasts. The toast helpers post runnables through runOnUiThread, so they can be
 * called from any thread, and the throttled pair shares lastToastTime on this activity.
 */
package com.seldato.edu.fremework;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

public class BaseActivity extends Activity {
	
	public Resources resources;
	
	/**
	 * Time in milliseconds of the last throttled toast; it starts at 0, so the first throttled
	 * toast always shows.
	 */
	public long lastToastTime;

    /**
     * Exceptions from ending the process are printed rather than thrown.
     */
    public void exitApp(){
        try {
            ActivityStack.getInstance().exitProcess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers on its first start; a later start finds it registered. Removal happens in
		// onDestroy or on the back key.
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Returns the empty string when the key is absent from the default shared preferences.
	 */
	public String readPreference(String key) {
		return PreferenceManager.getDefaultSharedPreferences(this).getString(
				key, "");
	}

	public void savePreference(String key) {
		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first back press reaches the superclass; repeated presses and every other key
		// return false without reaching it.
		boolean flag = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			ActivityStack.getInstance().removeActivity(this);
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if (getResources().getConfiguration().orientation == 2) {
		} else {
			if (getResources().getConfiguration().orientation == 1) {
			}
		}
	}

	public void clearCookies() {
		// createInstance must run before CookieSyncManager.getInstance, which the sync call below
		// relies on.
		CookieSyncManager.createInstance(this);
		CookieManager cookiemanager = CookieManager.getInstance();
		cookiemanager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Leading and trailing whitespace is removed, so a field holding only spaces reads as empty.
	 */
	protected String textOf(TextView textview) {
		return textview.getText().toString().trim();
	}

	public void showThrottledToast(int id) {
		runOnUiThread(new ThrottledToastRes(this, id));
	}

	public void showThrottledToast(String s) {
		runOnUiThread(new ThrottledToastText(this, s));
	}

	public void showToast(int id) {
		runOnUiThread(new ToastResRunnable(this, id));
	}
	
	public void showToast(String s){
		runOnUiThread(new ToastTextRunnable(this, s));
	}
}
