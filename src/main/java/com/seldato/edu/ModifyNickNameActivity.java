/*
 * Edits the current user's nickname. The starting text comes from the "nickNameStr" extra. On
 * finish, the trimmed text must be non-empty and at most 30 bytes; it is then set on the
 * AccountInfo from StorageConfig and submitted by a SubmitTask thread, with handler, while a
 * loading dialog shows.
 */
package com.seldato.edu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
 * 修改昵称
 * 
 */
public class ModifyNickNameActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout finishLayout;
	
	private EditText nickEdit;
	String nickText;

	private InputMethodManager inputMethodManager;
	
	private AccountInfo currentUser;

	LoadingDialog loadingDialog;
	public Handler handler = new ModifyNickNameHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_nickname);

		/* 隐藏软键盘 */
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backLayout = (RelativeLayout) findViewById(R.id.modify_nick_back_rl);
		nickEdit = (EditText) findViewById(R.id.modify_nick_et);
		finishLayout = (RelativeLayout) findViewById(R.id.modify_nick_finish_re);
		backLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The caller must supply extras, because getExtras is used without a null check.
		nickEdit.setText(bundle.getString("nickNameStr"));
		
		currentUser = StorageConfig.peekInstance().getCurrentUser();
	}

	public void onClick(View v) {
		if (!ClickDebouncer.allowClick(v)) {
			return;
		}
		// The keyboard is hidden on every accepted click, whichever button was pressed.
		inputMethodManager.hideSoftInputFromWindow(nickEdit.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.modify_nick_back_rl:
			closeActivity();
			break;
		case R.id.modify_nick_finish_re:
			// Trimming first means input made only of spaces counts as empty.
			nickText = nickEdit.getText().toString().trim();
			if ("".equals(nickText)) {
				Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			}else{
				Log.e("昵称长度:",""+nickText.getBytes().length);
				// The limit counts bytes in the platform default charset (UTF-8 on Android), not
				// characters. Ten CJK characters at three bytes each make exactly 30 and pass,
				// while 31 ASCII letters fail.
				if(nickText.getBytes().length > 30){
					Toast.makeText(this, "请输入正确的昵称", Toast.LENGTH_SHORT).show();
				}else{
					loadingDialog = new LoadingDialog(this, R.string.modify_data);
					loadingDialog.show();
					// The nickname is set only after both checks pass, just before submission.
					currentUser.setNickname(nickText);
					
					new SubmitTask(handler, this, currentUser).start();
				}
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
