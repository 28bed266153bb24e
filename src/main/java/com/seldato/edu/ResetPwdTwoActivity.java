/*
 * Second step of a password reset: the user types a new password twice, it is checked on the
 * device, and a background ResetPwdThread sends it with the phone number from the launching intent
 * to ApiClient.resetPassword. The thread turns the JSON reply into one of three message codes and
 * posts it to handler, a ResetPwdTwoHandler built with this activity. progressDialog is shown
 * before the thread starts, and this class never dismisses it itself.
 */
package com.seldato.edu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.ui.LoadingDialog;

import org.json.JSONObject;

/**
 * 重置密码第二步页面
 * 
 */
public class ResetPwdTwoActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout backLayout;
	private Button finishButton;
	EditText pwdEditText, confirmEditText;
	private InputMethodManager inputMethodManager;
	private ApiClient api;
	LoadingDialog progressDialog;
	/**
	 * Codes that ResetPwdThread sends to handler, one for each outcome of the reset request.
	 */
	static final int MSG_SUCCESS = 4; // 重置密码成功
	static final int MSG_FAILED = 5; // 重置密码失败
	static final int MSG_RESET_REJECTED = 6; // 重置密码被拒(重置密码的权限被拒绝)
	
	String newPassword;
	String phone; //手机号

	// 重置密码的handler
	Handler handler = new ResetPwdTwoHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_two);
		// The launching intent must carry a "phone" extra; with no extras at all getExtras()
		// returns null and this line throws, so the screen cannot open without it.
		phone = getIntent().getExtras().getString("phone");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 获取ApiClient的引用
		api = ApiClient.getInstance();

		// 获取控件引用
		pwdEditText = (EditText) findViewById(R.id.reset_two_pwd_et);
		confirmEditText = (EditText) findViewById(R.id.reset_two_confrim_pwd_et);
		backLayout = (RelativeLayout) findViewById(R.id.reset_pwd_two_back_rl);
		finishButton = (Button) findViewById(R.id.reset_pwd_two_finish_bt);

		finishButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Runs before the switch, so the keyboard is hidden whether the user goes back or submits.
		inputMethodManager.hideSoftInputFromWindow(pwdEditText.getWindowToken(),
				0); // 隐藏软键盘
		switch (v.getId()) {
		case R.id.reset_pwd_two_back_rl:
			ActivityStack.getInstance().removeActivity(this);
			break;
		case R.id.reset_pwd_two_finish_bt:
			// 开始判断重置密码是否符合规范
			newPassword = pwdEditText.getText().toString().trim();
			// Both fields are trimmed, so spaces at either end are dropped before any check and
			// are never part of the password that is sent.
			String confirmPassword = confirmEditText.getText().toString().trim();
			// 判断密码是否为空
			if ("".equals(newPassword) || "".equals(confirmPassword)) {
				// 密码为空
				 showThrottledToast(R.string.pw_modify_empty);
				break;
			}
			// 判断新密码格式是否合法 只能由6-20位英文字母.数字和特殊字符组成
			if (!newPassword.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")) {
				// Reached when the whole string is not 6 to 20 characters from letters, digits and
				// @ ! # $ % ^ & * . ~; for example "abc12" fails on length and "abc 123" fails on
				// the inner space, while "abc123!" passes.
				showThrottledToast(R.string.new_password_bad);
				break;
			}
			// 新密码和确认密码不相等
			if (!newPassword.equals(confirmPassword)) {
				// Checked only after the format test, so a mismatch is reported only when the
				// first password is already valid.
				showThrottledToast(R.string.oldpw_newpw);
				break;
			}
			// The dialog is shown before the thread starts so it covers the whole network call.
			progressDialog = new LoadingDialog(
					ResetPwdTwoActivity.this,
					R.string.reset_pw_ing);
			progressDialog.show();
			// 将要修改的密码传入子线程执行
			new ResetPwdThread(confirmPassword).start();
			break;
		}

	}

	/**
	 * 重置密码的子线程
	 * 
	 */
	class ResetPwdThread extends Thread {

		/**
		 * Captured at submit time; it equals newPassword here, since the equality check has
		 * already passed.
		 */
		private String password;
		
		public ResetPwdThread(String password) {
			this.password = password;
		}

		@Override
		public void run() {
			try {
				// The blocking network call runs on this worker thread, not the UI thread; phone
				// is the value read in onCreate.
				String jsonString = api.resetPassword(phone, password);
				if (jsonString == null) {
					// 服务器没有返回
					handler.sendEmptyMessage(MSG_FAILED);
				} else {
					JSONObject obj = new JSONObject(jsonString);
					// The reply must be a JSON object with a "result" key; malformed text or a
					// missing key throws and ends in MSG_FAILED through the catch.
					String errorCode = obj.getString("result");

					// Only "1" means success and only "522" maps to MSG_RESET_REJECTED; "521" and
					// every other code send MSG_FAILED.
					if ("1".equals(errorCode)) {
						// 重置密码成功
						handler.sendEmptyMessage(MSG_SUCCESS);
					} else if ("521".equals(errorCode)) {
						// 服务器出错
						handler.sendEmptyMessage(MSG_FAILED);
					} else if ("522".equals(errorCode)) {
						// 密码重置的权限被拒绝
						handler.sendEmptyMessage(MSG_RESET_REJECTED);
					} else {
						handler.sendEmptyMessage(MSG_FAILED);
					}
				}

			} catch (Exception e) {
				// Any exception, network or JSON, is reported as a plain failure with no detail.
				handler.sendEmptyMessage(MSG_FAILED);
			}

		}

	}

}
