/*
 * Edits the current user's description. The starting text comes from the "descStr" extra. On
 * finish, the text is set on the AccountInfo taken from StorageConfig and passed, together with
 * handler, to a SubmitTask thread while a loading dialog shows. Back closes the screen through
 * ActivityStack.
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

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.SubmitTask;

/**
 * 修改简介
 * 
 */
public class ModifyDescActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout finishLayout;

	private EditText descEdit;
	String descText;

	private InputMethodManager inputMethodManager;

	private AccountInfo currentUser;

	LoadingDialog loadingDialog;
	public Handler handler = new ModifyDescHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_userdesc);

		/* 隐藏软键盘 */
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		finishLayout = (RelativeLayout) findViewById(R.id.modify_desc_finish_re);
		backLayout = (RelativeLayout) findViewById(R.id.modify_desc_back_rl);
		descEdit = (EditText) findViewById(R.id.modify_desc_et);

		backLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras must return a bundle, so the caller has to supply extras.
		descEdit.setText(bundle.getString("descStr"));

		currentUser = StorageConfig.peekInstance().getCurrentUser();

	}

	@Override
	public void onClick(View v) {
		if (!ClickDebouncer.allowClick(v)) {
			return;
		}
		// The keyboard is hidden on every accepted click, before either branch runs.
		inputMethodManager.hideSoftInputFromWindow(descEdit.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.modify_desc_back_rl:
			closeActivity();
			break;
		case R.id.modify_desc_finish_re:
			descText = descEdit.getText().toString();
			// No validation is done: empty text is accepted and stored as the description.
			currentUser.setDescription(descText);
			loadingDialog = new LoadingDialog(this, R.string.modify_data);
			loadingDialog.show();
			// 提交数据
			new SubmitTask(handler, this, currentUser).start();
			break;
		default:
			break;
		}
	}

	final void closeActivity() {
		// The dialog is dismissed before the activity is removed, so it does not outlive the
		// closing screen.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
