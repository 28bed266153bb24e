/*
 * Edits the current user's mobile number. The starting text comes from the "phoneStr" extra. On
 * finish, the input must be non-empty and match the number pattern; it is then set on the
 * AccountInfo from StorageConfig and submitted by a SubmitTask thread, with handler, while a
 * loading dialog shows.
 */
package com.seldato.edu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.SubmitTask;

/**
 * 修改手机号码
 * 
 */
public class ModifyPhoneActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout finishLayout;
	
	private EditText phoneEdit;
	String phoneText;

	private InputMethodManager inputMethodManager;
	
	private AccountInfo currentUser;

	LoadingDialog loadingDialog;
	public Handler handler = new ModifyPhoneHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_phone);

		/* 隐藏软键盘 */
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backLayout = (RelativeLayout) findViewById(R.id.modify_phone_back_rl);
		phoneEdit = (EditText) findViewById(R.id.modify_phone_et);
		finishLayout = (RelativeLayout) findViewById(R.id.modify_phone_finish_re);
		backLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras must return a bundle, so the caller has to pass extras.
		phoneEdit.setText(bundle.getString("phoneStr"));
		
		currentUser = StorageConfig.peekInstance().getCurrentUser();
	}

	public void onClick(View v) {
		if (!ClickDebouncer.allowClick(v)) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.modify_phone_back_rl:
			closeActivity();
			break;
		case R.id.modify_phone_finish_re:
			// The text is not trimmed, so a space anywhere makes the pattern check fail.
			phoneText = phoneEdit.getText().toString();
			// Empty input is rejected first. Otherwise the number needs an optional prefix of 0,
			// 86 or 17951, then one of the listed three-digit starts, then exactly eight digits.
			// For example, 13812345678 and 8613812345678 pass, while 12012345678 fails.
			if("".equals(phoneText)){
				Toast.makeText(this, R.string.import_phone, Toast.LENGTH_SHORT).show();
			}else if(!phoneText.matches("(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}")){
				//验证手机是否正确
				Toast.makeText(this, R.string.import_correct_phone, Toast.LENGTH_SHORT).show();
			}else{
				// The mobile number is set only after both checks pass, and then SubmitTask sends
				// the updated user.
				currentUser.setMobile(phoneText);
				loadingDialog = new LoadingDialog(this, R.string.modify_data);
				loadingDialog.show();
				new SubmitTask(handler, this, currentUser).start();
			}
			break;

		default:
			break;
		}
	}

	final void closeActivity() {
		ActivityStack.getInstance().removeActivity(this);
	}

}
