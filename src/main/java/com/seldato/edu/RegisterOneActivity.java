/*
 * First registration step: the user enters a phone number, asks the server for a verification
 * code, and must type back that same code before moving to RegisterTwoActivity with the number as
 * the "account" extra. SendCodeTask fetches the code off the main thread and leaves the outcome in
 * the resultCode and authCode fields, which showResult then reads on the main thread instead of
 * the task's return value. When a code arrives, the task sends updateMsg to countdownHandler,
 * which, like countdownTask, is built with this activity and so can reach its package-visible
 * fields such as countdown.
 */
package com.seldato.edu;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.ui.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterOneActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backImage;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button nextButton;
	private ApiClient apiClient;
	private LoadingDialog loadingDialog = null;
	/**
	 * Last result code from the code request; it starts at "0", so a first request with a null
	 * reply ends in the get_code_failed toast.
	 */
	private String resultCode = "0";
	/**
	 * Code returned by the server, empty until a request brings one back; while it is non-empty it
	 * blocks new requests and is the value the typed code must match.
	 */
	String authCode = "";
	int updateMsg = 0;
	int countdown = 60;
	/**
	 * Set from the optional "type" extra; when present, the code request is sent with an empty
	 * purpose string instead of "reg".
	 */
	private String type = null;
	Button getCodeButton;
	private String phone;
	//倒计时
    Handler uiHandler = new Handler();
	Runnable   countdownTask = new RegisterOneCountdown(this);
	private Handler countdownHandler = new RegisterOneHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_one);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getString("type");
		}
		apiClient = ApiClient.getInstance();
		backImage = (ImageView)findViewById(R.id.register_one_back_imag);
		phoneEdit = (EditText)findViewById(R.id.register_one_phone_et);
		codeEdit = (EditText)findViewById(R.id.register_one_verifycode_et);
		getCodeButton = (Button)findViewById(R.id.get_verifycode_bt);
		nextButton = (Button)findViewById(R.id.register_one_next_bt);
		backImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, debounced or not; SendCodeTask reads this field when it runs rather
		// than receiving the number as an argument.
		phone = phoneEdit.getText().toString().trim();
		if(ClickDebouncer.allowClick(v)){
		switch (v.getId()) {
		//获取验证码
		case R.id.get_verifycode_bt:
			// A stored code means an earlier request already succeeded, so the user is told the
			// code was sent instead of a second request being made.
			if(!"".equals(authCode)){
				Toast.makeText(RegisterOneActivity.this, R.string.code_sended, Toast.LENGTH_SHORT).show();
				return;
			}
			if("".equals(phone)||phone==null){
				Toast.makeText(RegisterOneActivity.this, R.string.import_phone, Toast.LENGTH_SHORT).show();
				return;
			}	
			//手机号码格式验证
			if(!phone.matches("")&&!phone.matches("")){
				//请输入正确的手机号码
				Toast.makeText(RegisterOneActivity.this, R.string.import_correct_phone, Toast.LENGTH_SHORT).show();
				return;
			}
			// Clears any earlier input before the loading dialog opens; showResult dismisses that
			// dialog whatever the outcome.
			codeEdit.setText("");
			loadingDialog = new LoadingDialog(RegisterOneActivity.this, R.string.auth_code);
			loadingDialog.show();
			new SendCodeTask().execute();
			break;
		case R.id.register_one_next_bt:
			if(!"".equals(phone)&&phone!=null){
				
				//手机号码格式验证
				if(!phone.matches("")&&!phone.matches("")){
					Toast.makeText(RegisterOneActivity.this, R.string.import_correct_phone, Toast.LENGTH_SHORT).show();
					return;
				}
				
				String code = codeEdit.getText().toString().trim();
				if("".equals(code)){
					Toast.makeText(RegisterOneActivity.this, R.string.input_auth_code, Toast.LENGTH_SHORT).show();
					return;
				}
				// The check is local: the trimmed input must equal the stored code exactly, e.g.
				// typing 1234 passes only when authCode is "1234".
				if(!code.equals(authCode)){
					Toast.makeText(RegisterOneActivity.this, R.string.auth_code_error, Toast.LENGTH_SHORT).show();
					return;
				}
				codeEdit.setText("");
				// countdown is shared through this with the countdown helpers and is set to 1 as
				// the user leaves this step.
				countdown = 1;
				Intent intent = new Intent(RegisterOneActivity.this, RegisterTwoActivity.class);
				intent.putExtra("account", phone);
				startActivity(intent);
				ActivityStack.getInstance().removeActivity(RegisterOneActivity.this);
			}else{
				Toast.makeText(RegisterOneActivity.this, R.string.import_phone, Toast.LENGTH_SHORT).show();
				return;
			}
			break;
			
		case R.id.register_one_back_imag:
			ActivityStack.getInstance().removeActivity(RegisterOneActivity.this);
			break;
		}
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
		}
	}
	/**
	 * Does the code request on a background thread and reports on the main thread; doInBackground
	 * returns null, so results travel only through resultCode and authCode.
	 */
	class SendCodeTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				String data = "";
				if(type!=null){
					data = apiClient.getAuthCode("", phone, null, null, null);
				}else{			
					data = apiClient.getAuthCode("reg", phone, null, null, null);
				}
				// A null reply leaves resultCode at whatever the previous request set.
				if (data != null) {
					JSONObject jsRe = new JSONObject(data);
						// result is required: a reply without it throws JSONException, which
						// resets resultCode to "0".
						resultCode = jsRe.getString("result");
						// Only a reply carrying code stores it and messages the countdown handler;
						// a reply with only result leaves authCode empty, so the user can ask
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

			// Maps result codes to toasts: 1 sent, 492 already registered, 496 not found, 491 no
			// toast, anything else failure; the dialog is dismissed in every case.
			if ("1".equals(resultCode)) {
				showToast(R.string.code_sended);
			}else if("491".equals(resultCode)){
			}
			else if("492".equals(resultCode)){
				showToast(R.string.username_registed);
			}else if("496".equals(resultCode)){
				showToast(R.string.username_not_exist);
			}else{
				showToast(R.string.get_code_failed);
			}
			
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityStack.getInstance().removeActivity(this);
			break;

		default:
			break;
		}
		// Returning false reports the key as unhandled after this activity has been removed from
		// ActivityStack.
		return false;
	}
}
