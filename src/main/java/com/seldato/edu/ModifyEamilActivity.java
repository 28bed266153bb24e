/*
 * Edits the current user's email. The starting text comes from the "emailStr" extra; on finish the
 * input must be non-empty and match the pattern below. Only then is it set on the AccountInfo from
 * StorageConfig and submitted by a SubmitTask thread, with handler, while a loading dialog shows.
 */
package com.seldato.edu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 修改邮箱
 * 
 */
public class ModifyEamilActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout finishLayout;
	
	private EditText emailEdit;
	String emailText;
	
	private AccountInfo currentUser;
	
	LoadingDialog loadingDialog;
	public Handler handler = new ModifyEmailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_email);

		backLayout = (RelativeLayout) findViewById(R.id.modify_email_back_rl);
		emailEdit = (EditText) findViewById(R.id.modify_email_et);
		finishLayout = (RelativeLayout) findViewById(R.id.modify_email_finish_re);
		backLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras must not return null here, so the caller has to pass extras.
		emailEdit.setText(bundle.getString("emailStr"));
		
		currentUser = StorageConfig.peekInstance().getCurrentUser();
	}

	@Override
	public void onClick(View v) {
		if (!ClickDebouncer.allowClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.modify_email_back_rl:
			closeActivity();
			break;
		case R.id.modify_email_finish_re:

			emailText = emailEdit.getText().toString();
			if ("".equals(emailText)) {
				Toast.makeText(this, R.string.import_email, Toast.LENGTH_SHORT).show();
			} else {
				// 验证email
				if(!emailText.matches("[a-zA-Z0-9_\\-\\.]+@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)*"+ "(\\.(com|cn|org|edu|hk))")){
					Toast.makeText(this, R.string.import_correct_email, Toast.LENGTH_SHORT)
					.show();
				}else{
					loadingDialog = new LoadingDialog(this, R.string.modify_data);
					loadingDialog.show();
					// The email is changed only after validation, so a rejected value never
					// reaches currentUser.
					currentUser.setEmail(emailText);				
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
