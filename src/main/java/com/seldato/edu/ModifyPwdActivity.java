/*
 * Lets the signed-in user change their password. onClick checks the three fields in order, then
 * either starts PasswordChangeTask or, with no network, closes the screen at once. The task sends
 * the user id with the old and new passwords through ApiClient on a background thread and stores
 * the server's "result" field in the shared resultCode field. onPostExecute then reads resultCode
 * on the UI thread to pick a toast. Only "1" writes the new password to T_USER and to the cached
 * current user, then removes the activity from ActivityStack.
 */
package com.seldato.edu;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改帐号密码
 */
public class ModifyPwdActivity extends BaseActivity implements OnClickListener{
	
	/**原始密码**/
	private String oldPwd;
	
	/**新密码**/
	private String newPwd;
	
	/**account service**/
	private ApiClient api;

	/**返回结果代码**/
	private String resultCode;

	
	/**密码修改保存按钮**/
	private RelativeLayout saveBtn;
	
	/**返回按钮**/
	private RelativeLayout backBtn;
	
	/**原始密码输入框**/
	private EditText oldPwdEt;
	
	/**新密码输入框**/
	private EditText newPwdEt;
	
	/**确认密码输入框**/
	private EditText renewPwdEt;
	
	/**确认密码**/
	private String renewPwd;
	
	/**数据软键盘控制**/
	private InputMethodManager inputMethodManager;
	
	/**数据操作等待对话框**/
	private LoadingDialog loadingDialog = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
		ActivityStack.getInstance().addActivity(ModifyPwdActivity.this);		
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		saveBtn = (RelativeLayout)this.findViewById(R.id.modifypwd_save_re);
		backBtn = (RelativeLayout)this.findViewById(R.id.modifypwd_back_rl);
		oldPwdEt = (EditText)this.findViewById(R.id.modify_oldpwd_et);
		newPwdEt = (EditText)this.findViewById(R.id.modify_newpwd_et);
		renewPwdEt = (EditText)this.findViewById(R.id.modify_renewpwd_et);
		
		saveBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
		api = ApiClient.getInstance();
	}
	
	
	@Override
	public void onClick(View v) {
		// Taps that ClickDebouncer rejects are ignored.
		if(!ClickDebouncer.allowClick(v)) {
	    	return;
	    }
		switch(v.getId()){
		case R.id.modifypwd_save_re:
			// 获得输入框中的字符串
			oldPwd = oldPwdEt.getText().toString().trim();
			newPwd = newPwdEt.getText().toString().trim();
			renewPwd = renewPwdEt.getText().toString().trim();

			// Checks stop at the first failure, in this order: empty old password, empty new or
			// repeat field, a new password not made of 6 to 20 characters from letters, digits and
			// @ ! # $ % ^ & * . ~, and finally a mismatch between new and repeat. Because of the
			// trim above, a field of only spaces counts as empty; for example "abc12" fails the
			// length rule and "abc123" passes.
			if ("".equals(oldPwd)) {
				//原始密码不能为空
				showThrottledToast(R.string.pw_modify_empty);
				return;
			} else if ("".equals(newPwd) || "".equals(renewPwd)) {
				//新密码和重复密码不能为空
				showThrottledToast(R.string.newpw_modify_empty);
				return;
			} else if(!newPwd.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")){
				//新密码不合法
				showThrottledToast(R.string.new_password_bad);
				return;
			} else if (!newPwd.equals(renewPwd)) {
				//新密码和重复密码不一致
				showThrottledToast(R.string.oldpw_newpw);
				return;
			} 
			// The dialog is shown before the network check, and each branch dismisses it: the
			// offline one here, the online one in onPostExecute.
			this.loadingDialog = new LoadingDialog(this,R.string.pw_modify);
			this.loadingDialog.show();
			if(CommonUtils.isNetworkConnected(getApplicationContext())){
				PasswordChangeTask passwordTask = new PasswordChangeTask();
				passwordTask.execute();
			} else {
				// With no connection no request is made, and neither T_USER nor the cached user is
				// changed; the screen closes after the toast.
				this.loadingDialog.dismiss();
				//本地修改密码成功
				showThrottledToast(R.string.change_pw_succeed_no_net);			
				ActivityStack.getInstance().removeActivity(ModifyPwdActivity.this);		
			}
			break;
		case R.id.modifypwd_back_rl:		
			inputMethodManager.hideSoftInputFromWindow(oldPwdEt.getWindowToken(), 0);
			ActivityStack.getInstance().removeActivity(ModifyPwdActivity.this);			
			break;
		default:
	        	break;
	    }
		
	}
	
	/**
	 * 发送修改请求
	 */
	class PasswordChangeTask extends AsyncTask<Void, Void, String[]>{

		/**
		 * Runs off the UI thread and returns null. The outcome travels through the resultCode
		 * field instead of the result array.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				String userid = StorageConfig.peekInstance().getCurrentUser().getUserId();
				String result =  api.changePassword(userid,oldPwd,newPwd);
				// A null response leaves resultCode as it was; on a first run that is null, which
				// leads to the failure toast.
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);	
					resultCode = jsonObject.getString("result");
				}
			} catch (JSONException e) {	
				// A body that cannot be parsed, or one with no "result" key, becomes "0", which
				// counts as failure.
				resultCode = "0";				
			    e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// "1" is success and "501" a wrong old password. "502" and every other value show the
			// same failure text and leave the screen open for another try.
			if ("1".equals(resultCode)) {
				//更新数据库中的密码信息
				String sql = "update T_USER set USER_PWD='"+ newPwd+ "' where USER_ID='"+StorageConfig.peekInstance().getCurrentUser().getUserId() +"'";
				// Both the stored row and the cached AccountInfo get the new password, so later
				// reads agree.
				DbUtils.execSql(sql);
				StorageConfig.peekInstance().getCurrentUser().setPassword(newPwd);		
				//修改密码成功
				Toast.makeText(getApplicationContext(), R.string.change_pw_succeed, Toast.LENGTH_SHORT).show();			
				ActivityStack.getInstance().removeActivity(ModifyPwdActivity.this);
			} else if("501".equals(resultCode)){
				 //原始密码错误
				 Toast.makeText(ModifyPwdActivity.this, R.string.oldpw_error, Toast.LENGTH_SHORT).show(); 
			} else if("502".equals(resultCode)){
				 Toast.makeText(ModifyPwdActivity.this, R.string.change_pw_failed, Toast.LENGTH_SHORT).show();
			}  else {
				//修改密码失败
				 Toast.makeText(ModifyPwdActivity.this, R.string.change_pw_failed, Toast.LENGTH_SHORT).show();
		    }
			
			//关闭等待视图
			if (loadingDialog!=null&&loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}	
	    }
	}

}
