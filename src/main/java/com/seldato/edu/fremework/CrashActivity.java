/*
 * Shows the crash layout under a notice dialog whose single button, through CrashDialogListener,
 * finishes this activity and ends the process.
 */
package com.seldato.edu.fremework;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.seldato.edu.R;

public class CrashActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.crash);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("很抱歉,程序出现未知异常,系统即将退出,请重新登录.");
		builder.setTitle("系统提示");
		builder.setPositiveButton("确定", new CrashDialogListener(this));
		builder.create().show();
	}
}
