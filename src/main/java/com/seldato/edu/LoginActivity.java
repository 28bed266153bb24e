package com.seldato.edu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.database.DbUtils;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DateUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 用户登录
 * 
 */
public class LoginActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout forgetPwdLayout;
	LoginThread loginThread;
	LoadingDialog loadingDialog;

	private final int SUCCESS_WHAT = 1;
	private final int FAILURE_WHAT = 2;

	private EditText userNameEdit;
	private EditText passwordEdit;

	private Button loginButton;
	private Button registerButton;

	private String userName;
	private String password;

	boolean loggedIn = false;
	boolean loginInProgress = false;
	private AccountInfo cachedUser = null;
	private Handler handler = new LoginHandler(this);

	// 退出按钮
	private long lastBackTime = 0L;

	final void loadSyncSettings() {

		Map<String, String> map = DbUtils
				.queryMap("select * from T_USER_SET where USER_ID = '" + escapeSql(StorageConfig
						.peekInstance().getLoader().getUserName()) + "'");
		if (map != null) {
			if (map.size() < 1) {
				DbUtils.execSql(("insert into T_USER_SET( AUTO_SYNC,AUTO_UPDATE,USER_ID)values('1','1','"
						+ escapeSql(StorageConfig.peekInstance().getLoader().getUserName())) + "')");
				AppConfig.autoSync = true;
				AppConfig.autoUpdate = true;
			} else {
				AppConfig.autoSync = "1".equals(map.get("AUTO_SYNC"));
				AppConfig.autoUpdate = "1".equals(map.get("AUTO_UPDATE"));
			}
		}
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		String Phone = getIntent().getStringExtra("phone");
		String pwd = getIntent().getStringExtra("pwd");

		userNameEdit = (EditText) findViewById(R.id.login_username_et);
		passwordEdit = (EditText) findViewById(R.id.login_pwd_et);

		loginButton = (Button) findViewById(R.id.login_login_btn);
		registerButton = (Button) findViewById(R.id.login_register_btn);
		forgetPwdLayout = (RelativeLayout) findViewById(R.id.login_forget_re);

		forgetPwdLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		// 查询用户信息
		Map<String, String> map = DbUtils
				.queryMap("select USER_ID,USER_NAME,USER_PWD,REAL_NAME,HEAD_URL,HEAD_NAME," +
						"USER_SEX,PROVINCE,CITY,DISTRICT,SINA_UID,TXWB_ID,QQ_ID,SCHOOL_NAME,EMAIL,MOBILE,BORNDATE,LOGIN_TIME"
						+ " from T_USER order by LOGIN_TIME desc");
		if (map != null && map.size() > 0) {
			cachedUser = new AccountInfo();
			cachedUser.setUserName(map.get("USER_ID"));
			cachedUser.setAvatarUrl(map.get("USER_NAME"));
			cachedUser.setEmail(map.get("USER_PWD"));
			cachedUser.setPhone(map.get("REAL_NAME"));
			cachedUser.setAddress(map.get("HEAD_URL"));
			cachedUser.setCity(map.get("HEAD_NAME"));
			cachedUser.setAge(Integer.parseInt(map.get("USER_SEX")));
			cachedUser.setSchool(map.get("PROVINCE"));
			cachedUser.setGrade(map.get("CITY"));
			cachedUser.setClassName(map.get("DISTRICT"));
			cachedUser.setStudentNo(map.get("SINA_UID"));
			cachedUser.setRealName(map.get("TXWB_ID"));
			cachedUser.setIdCard(map.get("QQ_ID"));
			cachedUser.setNationality(map.get("SCHOOL_NAME"));
			cachedUser.setTitle(map.get("EMAIL"));
			cachedUser.setStatus(map.get("MOBILE"));
			cachedUser.setToken(map.get("BORNDATE"));
			cachedUser.setOccupation(map.get("LOGIN_TIME"));

			userNameEdit.setText(cachedUser.getAvatarUrl());
			passwordEdit.setText(cachedUser.getEmail());

			StorageConfig.peekInstance().setLoader(cachedUser);
		}
		if (Phone != null && pwd != null) {
			userNameEdit.setText(Phone);
			passwordEdit.setText(pwd);
		}
	}

	public void onClick(View v) {
		if (!ClickDebouncer.allowClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.login_login_btn:
			userName = textOf(userNameEdit);
			password = textOf(passwordEdit);
			if ("".equals(userName)) {
				showThrottledToast(R.string.login_import_username);
			} else if ("".equals(password)) {
				showThrottledToast(R.string.login_import_pw);
			} else {
				// 无网络连接
				if (!CommonUtils.isNetworkConnected(this)) {
					if (cachedUser != null && !"".equals(cachedUser.getAvatarUrl())) {
						if (userName.equals(cachedUser.getAvatarUrl())
								&& password.equals(cachedUser.getEmail())) {
							Message message = handler.obtainMessage();
							message.what = SUCCESS_WHAT;
							message.obj = R.string.login_succeed;
							loggedIn = true;
							handler.sendMessage(message);
						} else {
							showThrottledToast(R.string.net_error);
						}
					} else {
						showThrottledToast(R.string.net_error);
					}
				} else {
					loginThread = new LoginThread();
					loginThread.start();
					loadingDialog = new LoadingDialog(this, R.string.loginning);
					loadingDialog.setOnKeyListener(new LoginKeyListener(this));
					loadingDialog.show();
				}

			}

			break;
		case R.id.login_register_btn:
			Intent intent = new Intent(LoginActivity.this, RegisterOneActivity.class);
			startActivity(intent);
			break;
		case R.id.login_forget_re:
			Intent forget_intent = new Intent(LoginActivity.this, ResetPwdOneActivity.class);
			startActivity(forget_intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 双击退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (AppConfig.exitConfirm) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (System.currentTimeMillis() - this.lastBackTime > 2000) {
						showThrottledToast(R.string.again_exit);
						this.lastBackTime = System.currentTimeMillis();
					} else {
						ActivityStack.getInstance().exitProcess();
					}
				}
				result = true;
			}
			// 退出
			else {
				ActivityStack.getInstance().removeActivity(this);
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			// 其他
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	public void checkVipStatus(String userId) {
		try {

			String result = ApiClient.getInstance().getVipInfo(userId);
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("result")) {
				String status = jsonObject.getString("result");
				if (!"".equals(status) && status != null) {
					JSONObject jsonData = jsonObject.getJSONObject("data");
					jsonData.getInt("viptimes");
				} else {
					showToast("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class LoginThread extends Thread {
		public void run() {
			loginInProgress = true;
			loggedIn = true;
			try {
				String result = ApiClient.getInstance().login(userName, password);
				if (result == null)
					throw new Exception("登录失败");
				// 解析json数据
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("result");
				if ("1".equals(status)) {
					// 解析用户数据
					AccountInfo userFrontEntity = new AccountInfo();
					userFrontEntity.setUserName(jsonObject.getString("id"));
					String phone = jsonObject.getString("realname");
					userFrontEntity.setAvatarUrl(userName);
					userFrontEntity.setEmail(password);
					userFrontEntity
							.setPhone(phone == null || "null".equals(phone) ? "" : phone);
					userFrontEntity.setToken(jsonObject.getString("birthday"));
					userFrontEntity.setTitle(jsonObject.getString("email"));
					userFrontEntity.setStatus(jsonObject.getString("mobile"));
					userFrontEntity.setAge(jsonObject.getInt("sex"));
					userFrontEntity.setSchool(jsonObject.getString("province"));
					userFrontEntity.setGrade(jsonObject.getString("city"));
					userFrontEntity.setClassName(jsonObject.getString("district"));
					userFrontEntity.setStudentNo(jsonObject.getString("sina_uid"));
					userFrontEntity.setRealName(jsonObject.getString("txwb_id"));
					userFrontEntity.setIdCard(jsonObject.getString("qq_id"));
					userFrontEntity.setNationality(jsonObject.getString("school"));
					userFrontEntity.setHometown(jsonObject.getString("description"));
					userFrontEntity.setAddress(jsonObject.getString("medium_head"));
					userFrontEntity.setRemark(jsonObject.getString("key"));
					boolean isAdd = false;
					if (cachedUser != null) {
						userFrontEntity.setCity(cachedUser.getCity());
						if (!cachedUser.getAddress().equals(userFrontEntity.getAddress())) {
							isAdd = true;
						}
					} else {
						isAdd = true;
					}
					if (isAdd) {
						userFrontEntity.setCity(String.valueOf(DateUtils.getCurrentMillis())
								+ ".pdt");
					}
					boolean flag = DbUtils
							.execSqlBatch(new String[] {
									"delete from T_USER where USER_ID='"
											+ escapeSql(userFrontEntity.getUserName()) + "'",
									"insert into T_USER(USER_ID,USER_NAME,USER_PWD,REAL_NAME,HEAD_URL,HEAD_NAME,USER_SEX,PROVINCE,CITY,DISTRICT,SINA_UID,TXWB_ID,QQ_ID,SCHOOL_NAME,DESCRIPTION,EMAIL,MOBILE,BORNDATE,VIPTIMES,KEYS,LOGIN_TIME) values('"
											+ escapeSql(userFrontEntity.getUserName()) + "','"
											+ escapeSql(userName) + "','" + escapeSql(password) + "','"
											+ escapeSql(userFrontEntity.getPhone()) + "','"
											+ escapeSql(userFrontEntity.getAddress()) + "','"
											+ escapeSql(userFrontEntity.getCity()) + "',"
											+ userFrontEntity.getAge() + ",'"
											+ escapeSql(userFrontEntity.getSchool()) + "','"
											+ escapeSql(userFrontEntity.getGrade()) + "','"
											+ escapeSql(userFrontEntity.getClassName()) + "','"
											+ escapeSql(userFrontEntity.getStudentNo()) + "','"
											+ escapeSql(userFrontEntity.getRealName()) + "','"
											+ escapeSql(userFrontEntity.getIdCard()) + "','"
											+ escapeSql(userFrontEntity.getNationality()) + "','"
											+ escapeSql(userFrontEntity.getHometown()) + "','"
											+ escapeSql(userFrontEntity.getTitle()) + "','"
											+ escapeSql(userFrontEntity.getStatus()) + "','"
											+ escapeSql(userFrontEntity.getToken()) + "','"
											+ userFrontEntity.getVipTimes() + "','"
											+ escapeSql(userFrontEntity.getRemark()) + "','"
											+ DateUtils.formatDateTime() + "')" });

					if (!flag) {
						Message message = handler.obtainMessage();
						message.what = FAILURE_WHAT;
						message.obj = R.string.login_failed;
						handler.sendMessage(message);
						return;
					}
					StorageConfig.peekInstance().setLoader(userFrontEntity);
					checkVipStatus(userFrontEntity.getUserName());
					Message message = handler.obtainMessage();
					message.what = SUCCESS_WHAT;
					message.obj = R.string.login_succeed;
					handler.sendMessage(message);
				} else if ("401".equals(status)) {
					Message message = handler.obtainMessage();
					message.what = FAILURE_WHAT;
					message.obj = R.string.login_user_pw_error;
					handler.sendMessage(message);
				} else if ("402".equals(status)) {
					Message message = handler.obtainMessage();
					message.what = FAILURE_WHAT;
					message.obj = R.string.login_user_pw_null;
					handler.sendMessage(message);
				} else {
					Message message = handler.obtainMessage();
					message.what = FAILURE_WHAT;
					message.obj = R.string.login_failed;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				Message message = handler.obtainMessage();
				if (cachedUser != null && userName.equals(cachedUser.getAvatarUrl())
						&& password.equals(cachedUser.getEmail())) {
					message.what = SUCCESS_WHAT;
					message.obj = R.string.login_succeed;
					loggedIn = true;
					handler.sendMessage(message);
				} else {
					message.what = FAILURE_WHAT;
					message.obj = R.string.login_error;
					handler.sendMessage(message);
				}
			}
			loginInProgress = false;
		}
	}
}
