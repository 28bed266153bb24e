/*
 * Signs a user in, either against the server on a background thread or, when there is no network,
 * against the account most recently cached in the local T_USER table. onCreate loads that cached
 * row into cachedUser, pre-fills the form and makes it the current user in StorageConfig. onClick
 * validates the form and then either matches the cache or starts LoginThread. LoginThread saves
 * the fresh profile back to T_USER and reports every outcome to handler as a SUCCESS_WHAT or
 * FAILURE_WHAT message. onClick must set userName and password before the thread starts, because
 * the thread reads those fields and not the views.
 */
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

	/**
	 * Message codes sent to handler; on every path that sends them, obj carries the string
	 * resource id of the text for that outcome.
	 */
	static final int SUCCESS_WHAT = 1;
	static final int FAILURE_WHAT = 2;

	private EditText userNameEdit;
	private EditText passwordEdit;

	private Button loginButton;
	private Button registerButton;

	/**
	 * Captured from the form on each login click, then read by LoginThread and by the offline
	 * check.
	 */
	private String userName;
	private String password;

	boolean loggedIn = false;
	/**
	 * True from the start of LoginThread.run until run reaches its last line.
	 */
	boolean loginInProgress = false;
	/**
	 * The most recently logged-in account from T_USER, or null when there is none; used for the
	 * offline and fallback logins and to decide whether a new HEAD_NAME is needed.
	 */
	private AccountInfo cachedUser = null;
	private Handler handler = new LoginHandler(this);

	// 退出按钮
	private long lastBackTime = 0L;

	/**
	 * Copies the current user's AUTO_SYNC and AUTO_UPDATE settings from T_USER_SET into AppConfig.
	 * If the user has no row yet, it inserts one with both set to '1' and turns both flags on. It
	 * needs StorageConfig to already hold a current user, and a null result from queryMap leaves
	 * AppConfig unchanged.
	 */
	final void loadSyncSettings() {

		Map<String, String> map = DbUtils
				.queryMap("select * from T_USER_SET where USER_ID = '" + escapeSql(StorageConfig
						.peekInstance().getCurrentUser().getUserId()) + "'");
		if (map != null) {
			if (map.size() < 1) {
				DbUtils.execSql(("insert into T_USER_SET( AUTO_SYNC,AUTO_UPDATE,USER_ID)values('1','1','"
						+ escapeSql(StorageConfig.peekInstance().getCurrentUser().getUserId())) + "')");
				AppConfig.autoSync = true;
				AppConfig.autoUpdate = true;
			} else {
				// Only the exact string "1" counts as on; any other value, or a missing column,
				// reads as off.
				AppConfig.autoSync = "1".equals(map.get("AUTO_SYNC"));
				AppConfig.autoUpdate = "1".equals(map.get("AUTO_UPDATE"));
			}
		}
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. it's
		// becomes it''s; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Optional extras; when both are present they replace the cached values in the form.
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
		// Because of the descending LOGIN_TIME order, the single map holds the latest login. A
		// null or empty result leaves cachedUser null.
		if (map != null && map.size() > 0) {
			cachedUser = new AccountInfo();
			cachedUser.setUserId(map.get("USER_ID"));
			cachedUser.setAccount(map.get("USER_NAME"));
			cachedUser.setPassword(map.get("USER_PWD"));
			cachedUser.setNickname(map.get("REAL_NAME"));
			cachedUser.setAvatarUrl(map.get("HEAD_URL"));
			cachedUser.setHeadName(map.get("HEAD_NAME"));
			// parseInt throws if USER_SEX is null or not numeric, so this column must hold an
			// integer string.
			cachedUser.setSex(Integer.parseInt(map.get("USER_SEX")));
			cachedUser.setProvince(map.get("PROVINCE"));
			cachedUser.setCity(map.get("CITY"));
			cachedUser.setDistrict(map.get("DISTRICT"));
			cachedUser.setSinaUid(map.get("SINA_UID"));
			cachedUser.setTxwbId(map.get("TXWB_ID"));
			cachedUser.setQqId(map.get("QQ_ID"));
			cachedUser.setSchoolName(map.get("SCHOOL_NAME"));
			cachedUser.setEmail(map.get("EMAIL"));
			cachedUser.setMobile(map.get("MOBILE"));
			cachedUser.setBirthday(map.get("BORNDATE"));
			cachedUser.setLoginTime(map.get("LOGIN_TIME"));

			userNameEdit.setText(cachedUser.getAccount());
			passwordEdit.setText(cachedUser.getPassword());

			// The cached account becomes the current user before any login has been attempted.
			StorageConfig.peekInstance().setCurrentUser(cachedUser);
		}
		if (Phone != null && pwd != null) {
			userNameEdit.setText(Phone);
			passwordEdit.setText(pwd);
		}
	}

	public void onClick(View v) {
		// Clicks that ClickDebouncer rejects do nothing.
		if (!ClickDebouncer.allowClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.login_login_btn:
			userName = textOf(userNameEdit);
			password = textOf(passwordEdit);
			// The empty name is checked before the empty password, so only one prompt appears per
			// click.
			if ("".equals(userName)) {
				showThrottledToast(R.string.login_import_username);
			} else if ("".equals(password)) {
				showThrottledToast(R.string.login_import_pw);
			} else {
				// 无网络连接
				if (!CommonUtils.isNetworkConnected(this)) {
					// Offline, login succeeds only if a cached account exists and both typed
					// values equal it exactly. A right name with a wrong password still shows the
					// network error, not a password error.
					if (cachedUser != null && !"".equals(cachedUser.getAccount())) {
						if (userName.equals(cachedUser.getAccount())
								&& password.equals(cachedUser.getPassword())) {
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
					// Online, the server call runs on LoginThread and a loading dialog is shown.
					// Key presses on the dialog go to LoginKeyListener, and the result arrives
					// later through handler.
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
			// With exitConfirm on, the first back press shows a prompt and records its time, and a
			// second press within 2000 ms ends the process. For example, presses at 0 ms and 1500
			// ms exit, while presses at 0 ms and 2500 ms just show the prompt again.
			if (AppConfig.exitConfirm) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (System.currentTimeMillis() - this.lastBackTime > 2000) {
						showThrottledToast(R.string.again_exit);
						this.lastBackTime = System.currentTimeMillis();
					} else {
						ActivityStack.getInstance().exitProcess();
					}
				}
				// Set for every back action, including ACTION_UP, so the back key never reaches
				// the default handling while confirmation is on.
				result = true;
			}
			// 退出
			else {
				// Without confirmation, the activity is taken out of ActivityStack before the
				// normal back handling runs.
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

	/**
	 * Asks ApiClient for VIP info on the calling thread; LoginThread calls it after saving the
	 * profile. Any exception, such as malformed JSON or a missing data object, is printed and
	 * swallowed, so it cannot change the login outcome.
	 */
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

	/**
	 * Runs the server login and acts on the JSON "result" field. "1" saves the profile and reports
	 * success; "401" and "402" report their own messages; any other value reports login_failed.
	 */
	class LoginThread extends Thread {
		public void run() {
			loginInProgress = true;
			loggedIn = true;
			try {
				String result = ApiClient.getInstance().login(userName, password);
				// A null response is turned into an exception so that the catch block's
				// cached-credential fallback handles it.
				if (result == null)
					throw new Exception("登录失败");
				// 解析json数据
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("result");
				if ("1".equals(status)) {
					// 解析用户数据
					AccountInfo userFrontEntity = new AccountInfo();
					userFrontEntity.setUserId(jsonObject.getString("id"));
					String phone = jsonObject.getString("realname");
					userFrontEntity.setAccount(userName);
					userFrontEntity.setPassword(password);
					userFrontEntity
							.setNickname(phone == null || "null".equals(phone) ? "" : phone);
					userFrontEntity.setBirthday(jsonObject.getString("birthday"));
					userFrontEntity.setEmail(jsonObject.getString("email"));
					userFrontEntity.setMobile(jsonObject.getString("mobile"));
					userFrontEntity.setSex(jsonObject.getInt("sex"));
					userFrontEntity.setProvince(jsonObject.getString("province"));
					userFrontEntity.setCity(jsonObject.getString("city"));
					userFrontEntity.setDistrict(jsonObject.getString("district"));
					userFrontEntity.setSinaUid(jsonObject.getString("sina_uid"));
					userFrontEntity.setTxwbId(jsonObject.getString("txwb_id"));
					userFrontEntity.setQqId(jsonObject.getString("qq_id"));
					userFrontEntity.setSchoolName(jsonObject.getString("school"));
					userFrontEntity.setDescription(jsonObject.getString("description"));
					userFrontEntity.setAvatarUrl(jsonObject.getString("medium_head"));
					userFrontEntity.setRemark(jsonObject.getString("key"));
					// A new HEAD_NAME is made when there is no cached user or the avatar URL has
					// changed; otherwise the cached HEAD_NAME is kept. For example, a cached a.jpg
					// and a new b.jpg give the current millis followed by ".pdt".
					boolean isAdd = false;
					if (cachedUser != null) {
						userFrontEntity.setHeadName(cachedUser.getHeadName());
						if (!cachedUser.getAvatarUrl().equals(userFrontEntity.getAvatarUrl())) {
							isAdd = true;
						}
					} else {
						isAdd = true;
					}
					if (isAdd) {
						userFrontEntity.setHeadName(String.valueOf(DateUtils.getCurrentMillis())
								+ ".pdt");
					}
					// The delete and the insert replace this USER_ID's row in one batch.
					// LOGIN_TIME is set to the current time so that onCreate's descending query
					// picks this account next time. Text values go through escapeSql, while sex is
					// written as a bare number.
					boolean flag = DbUtils
							.execSqlBatch(new String[] {
									"delete from T_USER where USER_ID='"
											+ escapeSql(userFrontEntity.getUserId()) + "'",
									"insert into T_USER(USER_ID,USER_NAME,USER_PWD,REAL_NAME,HEAD_URL,HEAD_NAME,USER_SEX,PROVINCE,CITY,DISTRICT,SINA_UID,TXWB_ID,QQ_ID,SCHOOL_NAME,DESCRIPTION,EMAIL,MOBILE,BORNDATE,VIPTIMES,KEYS,LOGIN_TIME) values('"
											+ escapeSql(userFrontEntity.getUserId()) + "','"
											+ escapeSql(userName) + "','" + escapeSql(password) + "','"
											+ escapeSql(userFrontEntity.getNickname()) + "','"
											+ escapeSql(userFrontEntity.getAvatarUrl()) + "','"
											+ escapeSql(userFrontEntity.getHeadName()) + "',"
											+ userFrontEntity.getSex() + ",'"
											+ escapeSql(userFrontEntity.getProvince()) + "','"
											+ escapeSql(userFrontEntity.getCity()) + "','"
											+ escapeSql(userFrontEntity.getDistrict()) + "','"
											+ escapeSql(userFrontEntity.getSinaUid()) + "','"
											+ escapeSql(userFrontEntity.getTxwbId()) + "','"
											+ escapeSql(userFrontEntity.getQqId()) + "','"
											+ escapeSql(userFrontEntity.getSchoolName()) + "','"
											+ escapeSql(userFrontEntity.getDescription()) + "','"
											+ escapeSql(userFrontEntity.getEmail()) + "','"
											+ escapeSql(userFrontEntity.getMobile()) + "','"
											+ escapeSql(userFrontEntity.getBirthday()) + "','"
											+ userFrontEntity.getVipTimes() + "','"
											+ escapeSql(userFrontEntity.getRemark()) + "','"
											+ DateUtils.formatDateTime() + "')" });

					// If saving fails, a failure is reported and run returns before the current
					// user is changed.
					if (!flag) {
						Message message = handler.obtainMessage();
						message.what = FAILURE_WHAT;
						message.obj = R.string.login_failed;
						handler.sendMessage(message);
						return;
					}
					// checkVipStatus runs synchronously here, so the success message is sent only
					// after it returns.
					StorageConfig.peekInstance().setCurrentUser(userFrontEntity);
					checkVipStatus(userFrontEntity.getUserId());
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
				// Any exception here, whether from the network, a null response or a missing JSON
				// field, still gives success when the typed name and password match the cached
				// account, as on the offline path. Otherwise login_error is reported.
				Message message = handler.obtainMessage();
				if (cachedUser != null && userName.equals(cachedUser.getAccount())
						&& password.equals(cachedUser.getPassword())) {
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
