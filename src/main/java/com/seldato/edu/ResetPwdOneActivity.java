/*
 * First step of password reset: the user enters a phone number, requests a verification code, and
 * must type back the code the server returned before moving to ResetPwdTwoActivity with the number
 * as the "phone" extra. SendCodeTask makes the request off the main thread and leaves its outcome
 * in resultCode and authCode, which showResult reads on the main thread. A received code also
 * triggers a message to countdownHandler, which, like countdownTask, is built with this activity
 * and its package-visible countdown state.
 */
package com.seldato.edu;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.ui.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdOneActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Fetched once in onCreate and reused by every click.
	 */
	private InputMethodManager inputMethodManager;
	private RelativeLayout backLayout;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button nextButton;
	private ApiClient apiClient;
	private LoadingDialog loadingDialog;
	private String resultCode = "0";
	String authCode = "";
	int updateMsg = 0;
	int countdown = 60;
	Button getCodeButton;
	private String phone;
	
	//倒计时
    Handler uiHandler = new Handler();
	Runnable   countdownTask = new ResetPwdOneCountdown(this);
			
	private Handler countdownHandler = new ResetPwdOneHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_one);
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		apiClient = ApiClient.getInstance();
		backLayout = (RelativeLayout)findViewById(R.id.reset_pwd_one_back_rl);
		nextButton = (Button)findViewById(R.id.reset_pwd_one_next_bt);
		getCodeButton = (Button)findViewById(R.id.reset_pwd_one_get_verifycode_bt);
		phoneEdit = (EditText)findViewById(R.id.reset_pwd_one_phone_et);
		codeEdit = (EditText)findViewById(R.id.reset_pwd_one_verifycode_et);
		backLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs before the debounce check, so every click hides the keyboard, including clicks the
		// debouncer rejects and those that return early.
		inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0); 
		phone = phoneEdit.getText().toString().trim();
		if(ClickDebouncer.allowClick(v)){
		switch (v.getId()) {
		case R.id.reset_pwd_one_back_rl:
			ActivityStack.getInstance().removeActivity(ResetPwdOneActivity.this);
			break;
		case R.id.reset_pwd_one_get_verifycode_bt:
			
			// Once a code is stored, further requests are refused with the code-sent message.
			if(!"".equals(authCode)){
				showToast(R.string.code_sended);
				return;
			}
			
			if("".equals(phone)||phone==null){
				showToast(R.string.import_phone);
				return;
			}
			
			//手机号码格式验证
			if(!phone.matches("")&&!phone.matches("")){
				//请输入正确的手机号码
				showToast(R.string.import_correct_phone);
				return;
			}
				codeEdit.setText("");
				loadingDialog = new LoadingDialog(this, R.string.auth_code);
				loadingDialog.show();
				new SendCodeTask().execute();
			break;
		case R.id.reset_pwd_one_next_bt:
			// Unlike the code button, an empty phone here only shows a toast and falls through to
			// break.
			if("".equals(phone)){
					showToast(R.string.import_phone);
			}else{
				String code = codeEdit.getText().toString().trim();
				if("".equals(code)){
					showToast(R.string.input_auth_code);
					return;
				}
				// Exact local comparison of the trimmed input with the code from the server's
				// reply.
				if(!code.equals(authCode)){
					showToast(R.string.auth_code_error);
					return;
				}
				codeEdit.setText("");
				// countdown is set to 1 on leaving this step; the countdown helpers are given this
				// activity.
				countdown =  1;
				Intent intent = new Intent(ResetPwdOneActivity.this, ResetPwdTwoActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
				ActivityStack.getInstance().removeActivity(this);
			}
			break;
		}
		}
	}
	
	/**
	 * Always requests with an empty purpose string, unlike registration's "reg"; it returns null,
	 * so onPostExecute reads the shared fields instead.
	 */
	class SendCodeTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				String data = apiClient.getAuthCode("", phone, null, null, null);
				if (data != null) {
					JSONObject jsRe = new JSONObject(data);
					
						// A missing result throws JSONException, which resets resultCode to "0"
						// and so leads to get_code_failed.
						resultCode = jsRe.getString("result");
						// Without a code field authCode stays empty, and the user may request
						// again.
						if(jsRe.has("code")){
							authCode = jsRe.getString("code");
						    countdownHandler.sendEmptyMessage(updateMsg);
						}
				}
			} catch (JSONException e) {
				resultCode = "0";
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			showResult(result);
		}


		protected void showResult(String[] results) {

			// Same mapping as registration except that 496 uses username_no_exists; 491 shows
			// nothing, but the dialog is still dismissed.
			if ("1".equals(resultCode)) {
				showToast(R.string.code_sended);
			}else if("491".equals(resultCode)){
			}
			else if("492".equals(resultCode)){
				showToast(R.string.username_registed);
			}else if("496".equals(resultCode)){
				showToast(R.string.username_no_exists);
			}else{
				showToast(R.string.get_code_failed);
			}
			
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
}
