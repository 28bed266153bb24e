/*
 * VIP activation screen: the activate button starts an ActivateVipThread, which reads the serial
 * number, checks connectivity and sends it with the current user's id to ApiClient.activateVip. A
 * "result" of "1" posts MSG_SUCCESS to handler, an UpdateVipHandler built with this activity; any
 * other code posts MSG_FAILED carrying the server's "errorMsg" text. An empty serial or no network
 * shows a toast and posts nothing.
 */
package com.seldato.edu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.ClearEditText;
import com.seldato.edu.util.CommonUtils;

import org.json.JSONObject;

/**
 * 升级VIP页面
 * 
 */
public class UpdateVIPActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout backLayout;
	private Button vipButton;
	private ClearEditText serialNumEdit;
	private InputMethodManager inputMethodManager;
	private ActivateVipThread activateThread;
	AccountInfo userInfo;

	/**
	 * MSG_FAILED carries the server's errorMsg in obj when the server answered, and no obj when an
	 * exception was caught.
	 */
	private final int MSG_SUCCESS = 0; // 激活VIP成功
	private final int MSG_FAILED = 1; // 激活VIP失败

	Handler handler = new UpdateVipHandler(this);;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_vip_activity);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Read once at creation, so the thread later sends the id of the user current when the
		// screen opened.
		userInfo = StorageConfig.peekInstance().getCurrentUser();

		// 获取控件引用
		serialNumEdit = (ClearEditText) findViewById(R.id.appset_vip_serialnum);
		vipButton = (Button) findViewById(R.id.bt_vip_now);
		backLayout = (RelativeLayout) findViewById(R.id.appset_vip_back_rl);
		backLayout.setOnClickListener(this);
		vipButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appset_vip_back_rl:
			ActivityStack.getInstance().removeActivity(this);
			break;
		case R.id.bt_vip_now:
			// Each tap starts a new thread and replaces activateThread; an earlier request keeps
			// running.
			activateThread = new ActivateVipThread();
			activateThread.start();
			break;
		}
		// Placed after the switch so both buttons hide the keyboard.
		inputMethodManager.hideSoftInputFromWindow(
				serialNumEdit.getWindowToken(), 0); // 隐藏软键盘
	}

	class ActivateVipThread extends Thread {
		@Override
		public void run() {
			try {
				String serialNum = serialNumEdit.getText().toString().trim();
				// After trim, a serial made only of spaces counts as empty and shows the hint
				// toast.
				if (serialNum != null && !"".equals(serialNum)) {
					// 如果序列号不为空
					if (!CommonUtils.isNetworkConnected(UpdateVIPActivity.this)) {
						// 当前无网络
						showThrottledToast(R.string.no_network);
					} else {
						// 开始激活VIP
						ApiClient api = ApiClient.getInstance();
						String result = api.activateVip(serialNum,
								userInfo.getUserId());
						// A reply that is not JSON, or that lacks "result", throws and ends in the
						// catch with a bare MSG_FAILED.
						JSONObject json = new JSONObject(result);
						String errorCode = json.getString("result");
						if ("1".equals(errorCode)) {
							// 激活成功, 发送成功消息
							handler.sendEmptyMessage(MSG_SUCCESS);
						} else {
							// 激活失败, 发送错误信息
							Message msg = handler.obtainMessage();
							// If the failure reply has no "errorMsg", getString throws and the
							// catch sends MSG_FAILED without obj; for example
							// {"result":"0","errorMsg":"used"} sends obj "used", while
							// {"result":"0"} sends none.
							msg.obj = json.getString("errorMsg");
							msg.what = MSG_FAILED;
							handler.sendMessage(msg);
						}
					}
				} else {
					// 序列号为空
					showThrottledToast(R.string.appset_vip_hint);
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// 激活失败
				handler.sendEmptyMessage(MSG_FAILED);
			}
		}

	}

}
