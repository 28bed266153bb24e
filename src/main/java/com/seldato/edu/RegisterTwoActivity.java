/*
 * Second registration step: collects a password, its confirmation, a nickname and a gender choice,
 * then sends them with the verified phone from the "account" extra to apiClient.register on a
 * background thread. The thread turns the server's result code into one of four message ids and
 * posts it to handler, a RegisterTwoHandler built with this activity. onCheckedChanged keeps
 * gender current as the radio group changes, so onClick only reads it.
 */
package com.seldato.edu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.ui.LoadingDialog;

import org.json.JSONObject;

public class RegisterTwoActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	private ImageView backImage;
	private RadioGroup genderGroup;
	private EditText pwdEdit;
	private EditText confirmPwdEdit;
	private EditText nicknameEdit;
	private Button finishButton;
	private ApiClient apiClient;
	/**
	 * Phone number verified in the previous step, passed in as the "account" extra.
	 */
	String account;
	String confirmPwd;
	private String nickname;
	LoadingDialog loadingDialog = null;
	/**
	 * Stays 0 until the user picks a radio button; onCheckedChanged holds the mapping.
	 */
	private int gender = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_two);
		ActivityStack.getInstance().addActivity(this);
		account = getIntent().getStringExtra("account");
		apiClient = ApiClient.getInstance();
		pwdEdit = (EditText)findViewById(R.id.register_two_pwd_et);
		confirmPwdEdit = (EditText)findViewById(R.id.register_two_qpwd_et);
		nicknameEdit = (EditText)findViewById(R.id.register_two_nickname);
		genderGroup = (RadioGroup)findViewById(R.id.register_group_gender);
		genderGroup.setOnCheckedChangeListener(this);
		backImage = (ImageView)findViewById(R.id.register_two_back_imag);
		finishButton = (Button)findViewById(R.id.register_two_finsih_bt);
		backImage.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(ClickDebouncer.allowClick(v)){
		switch (v.getId()) {
		case R.id.register_two_back_imag:
			close();
			break;
		case R.id.register_two_finsih_bt:
			// All inputs are trimmed before the checks, so a value made only of spaces counts as
			// empty.
			String pwd = pwdEdit.getText().toString().trim();
			confirmPwd = confirmPwdEdit.getText().toString().trim();
			nickname = nicknameEdit.getText().toString().trim();
			if(EMPTY.equals(pwd)){
				Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if(EMPTY.equals(confirmPwd)){
				Toast.makeText(getApplicationContext(), EMPTY, Toast.LENGTH_SHORT).show();
				return;
			}
			if(!pwd.equals(confirmPwd)){
				Toast.makeText(getApplicationContext(), "密码不一致，请确认", Toast.LENGTH_SHORT).show();
				return;
			}
			if(EMPTY.equals(nickname)){
				Toast.makeText(getApplicationContext(), "昵称不能为空，请输入昵称", Toast.LENGTH_SHORT).show();
				return;
			}
			AccountInfo request = new AccountInfo();		
			if(account.matches(EMPTY)){
				request.setMobile(account);
			}
			request.setNickname(account);
			request.setAccount(account);
			
			// The confirmation is sent as the password; the equality check above makes it the same
			// as the first field.
			request.setPassword(confirmPwd);
			request.setSex(gender);
			// This later call sets the nickname that is sent to the typed nickname.
			request.setNickname(nickname);
			loadingDialog = new LoadingDialog(this, EMPTY);
			loadingDialog.show();
			new RegisterSubmitThread(request).start();
			break;
			}
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
		}
	}
	
	/**
	 * Sends one register request and maps its result: 1 success, 511 account taken, 521 and 513
	 * both name exists, and anything else, a null reply or any exception failure.
	 */
	class RegisterSubmitThread extends Thread{
		private AccountInfo request;
		
		public RegisterSubmitThread(AccountInfo request){
			this.request = request;
		}
		
		@Override
		public void run() {
			try{
			String data = apiClient.register(request);
			if(data == null){
				handler.sendEmptyMessage(msgRegisterFail);
			}
			else{
				JSONObject jsonObject = new JSONObject(data);
				String result = jsonObject.getString("result");
				if("1".equals(result)){
					handler.sendEmptyMessage(msgRegisterOk);
				}else if("521".equals(result)){
					handler.sendEmptyMessage(msgNameExists);
				}else if("511".equals(result)){
					handler.sendEmptyMessage(msgAccountTaken);
				}else if("513".equals(result)){
					handler.sendEmptyMessage(msgNameExists);
				}else{
					handler.sendEmptyMessage(msgRegisterFail);
				}

			}
			}catch (Exception e) {
				handler.sendEmptyMessage(msgRegisterFail);
			}
		}
		
	}

	/**
	 * The submit thread posts only these four ids to handler.
	 */
	private final int msgRegisterOk = 1;
	private final int msgRegisterFail = 2;
	private final int msgNameExists = 3;
	private final int msgAccountTaken = 4;
	private final String EMPTY = "";

	Handler handler = new RegisterTwoHandler(this);
	

	
	/**
	 * The back key and the back image both go through close; returning false reports the key as
	 * unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			close();
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Removes this activity from the ActivityStack it joined in onCreate and then finishes it, so
	 * both exits do the same two steps.
	 */
	final void close(){
		ActivityStack.getInstance().removeActivity(this);
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_male:
			gender = 1;
			break;
		case R.id.rb_female:
			gender = 2;
			break;
		case R.id.rb_security:
			gender = 0;
			break;

		default:
			break;
		}
	}
}
