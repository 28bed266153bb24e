/*
 * Final step that either creates an account or resets its password, chosen by the "register_type"
 * extra: "phone" or "email" shows the nickname row and registers, and any other value, including
 * none, hides it and resets the password of the "account" extra. onCreate sets the visibility of
 * realNameLayout, and onClick later tests that same visibility to choose a branch, so the two must
 * stay in step. Network work runs on plain threads that only post message ids to handler, a
 * RegisterThreeHandler built with this activity.
 */
package com.seldato.edu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.ui.LoadingDialog;

import org.json.JSONObject;

public class RegisterThreeActivity extends Activity implements View.OnClickListener{

	private EditText realNameEdit;
	private EditText pwdEdit;
	private EditText rePwdEdit;
	private Button finishButton;
	private String account;
	private TextView tipText;
	private ApiClient apiClient;
	private LinearLayout realNameLayout;
	LoadingDialog loadingDialog = null; 
	/**
	 * This default is overwritten in onCreate by the extra, which can be null; a null value
	 * selects reset mode.
	 */
	private String registerType = "phone";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_three);
		// Joins ActivityStack here; the other steps remove themselves from the same stack.
		ActivityStack.getInstance().addActivity(this);
		account = getIntent().getStringExtra("account");
		registerType = getIntent().getStringExtra("register_type");
		apiClient = ApiClient.getInstance();
		realNameEdit = (EditText)findViewById(R.id.register_realname_et);
		pwdEdit = (EditText)findViewById(R.id.register_pwd_et);
		rePwdEdit = (EditText)findViewById(R.id.register_repwd_et);
		finishButton = (Button)findViewById(R.id.register_finish_btn);
		tipText = (TextView)findViewById(R.id.register_tip_tv);
		realNameLayout = (LinearLayout)findViewById(R.id.register_realname_layout);
		finishButton.setOnClickListener(this);
		if(!"phone".equals(registerType)&&!"email".equals(registerType)){
			tipText.setText(getResources().getString(R.string.reset_pw)); // 重置密码登录
			realNameLayout.setVisibility(View.GONE);
		}else{
			tipText.setText(getResources().getString(R.string.set_account));
			realNameLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if(ClickDebouncer.allowClick(v)){
		switch (v.getId()) {
		case R.id.register_finish_btn:
			// The nickname is required only in register mode, where its row is visible.
			if(realNameLayout.getVisibility()==View.VISIBLE&&
					"".equals(realNameEdit.getText().toString().trim())){
				Toast.makeText(RegisterThreeActivity.this, R.string.input_nickname, Toast.LENGTH_SHORT).show();
				return;
			}
			// Both fields are checked after trimming, so "abc " and "abc" count as equal and a
			// password of only spaces counts as empty.
			if("".equals(pwdEdit.getText().toString().trim())||"".equals(rePwdEdit.getText().toString().trim())){
				Toast.makeText(RegisterThreeActivity.this, R.string.login_import_pw, Toast.LENGTH_SHORT).show();
				return;
			}
			if(!pwdEdit.getText().toString().trim().equals(rePwdEdit.getText().toString().trim())){
				Toast.makeText(RegisterThreeActivity.this, R.string.oldpw_newpw, Toast.LENGTH_SHORT).show();
				return;
			}
			// Same visibility test that onCreate set up: visible means register, gone means reset.
			if(realNameLayout.getVisibility()==View.VISIBLE){
				AccountInfo request = new AccountInfo();
				request.setAccount(account);
				request.setPassword(pwdEdit.getText().toString().trim());//密码
				request.setNickname(realNameEdit.getText().toString().trim());//昵称
				loadingDialog = new LoadingDialog(this, R.string.registering);
				loadingDialog.show();
				new RegisterThread(request).start();
			}else{ //重置密码
				loadingDialog = new LoadingDialog(this, R.string.reset_pw_ing);
				loadingDialog.show();
				new ResetPwdThread(pwdEdit.getText().toString().trim()).start();
			}
			break;
		}
		}
	}
	
	/**
	 * Makes two requests in order: checkRegister on the nickname, then register only if that check
	 * answers "1"; 521 from the check means the name is taken.
	 */
	class RegisterThread extends Thread{
		private AccountInfo request;
		public RegisterThread(AccountInfo request){
			this.request = request;
		}
		@Override
		public void run() {
			try{
			// Any exception here, from the network calls or from parsing, ends in msgRegisterFail
			// through the catch below.
			String data = apiClient.checkRegister(null,request.getNickname());
			if(data==null){
				handler.sendEmptyMessage(msgRegisterFail);
			}else{
				JSONObject jsonObject = new JSONObject(data);
				String result = jsonObject.getString("result");
				if("1".equals(result)){ //如果可以注册
					//注册
					String data2 = apiClient.register(request);
					if(data2==null){
						handler.sendEmptyMessage(msgRegisterFail);
					}else{
						JSONObject jsonObject2 = new JSONObject(data2);
						
						String result2 = jsonObject2.getString("result");
						if("1".equals(result2)){
							handler.sendEmptyMessage(msgRegisterOk);						
						}else{
							handler.sendEmptyMessage(msgRegisterFail);
						}
					}
				}else if("521".equals(result)){
					handler.sendEmptyMessage(msgRegisterExists);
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
	 * Resets the password of the account extra; a null reply, a result other than "1", or any
	 * exception all post msgResetFail.
	 */
	class ResetPwdThread extends Thread{
		
		private String password;
		
		public ResetPwdThread(String password){
			this.password = password;
		}
		
		@Override
		public void run() {
			try{
			String data = apiClient.resetPassword(account, password);
			if(data==null){
				handler.sendEmptyMessage(msgResetFail);
			}else{
				JSONObject jsonObject = new JSONObject(data);
				String result = jsonObject.getString("result");
				if("1".equals(result)){
					handler.sendEmptyMessage(msgResetOk);						
				}else{
					handler.sendEmptyMessage(msgResetFail);
				}
				}		
			}catch (Exception e) {
				handler.sendEmptyMessage(msgResetFail);			
			}
		}
	}
	
	
	/**
	 * Message ids posted to the one handler: 1 to 3 for registration, 4 and 5 for reset, all
	 * distinct so the two flows can be told apart.
	 */
	private final int msgRegisterOk = 1;
	private final int msgRegisterFail = 2;
	private final int msgRegisterExists = 3;
	
	private final int msgResetOk = 4;
	private final int msgResetFail = 5;
	
	/**
	 * Instance fields initialize when the activity is constructed, so handler exists before
	 * onCreate can start either thread.
	 */
	Handler handler = new RegisterThreeHandler(this);
	
}
