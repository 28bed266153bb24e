/*
 * Shows the installed app's version name on an about screen and handles two taps: share opens a
 * centered share popup and back leaves the screen. Every tap passes through ClickDebouncer first,
 * and only clicks it allows reach the switch.
 */
package com.seldato.edu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.popup.CenterSharePopup;
import com.seldato.edu.util.CommonUtils;

/**
 * 关于我们
 */
public class AboutUsActivty extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private RelativeLayout shareLayout;
	private CenterSharePopup shareDialog;
	private TextView versionText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		//获取版本号
		versionText = (TextView) findViewById(R.id.app_version);
		shareLayout = (RelativeLayout) findViewById(R.id.aboutus_share_rl);
		backLayout = (RelativeLayout) findViewById(R.id.aboutus_back_rl);

		shareLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// The version text is read once here and is not refreshed while the screen stays open.
		String version = CommonUtils.getVersionName(getApplicationContext());
		versionText.setText(version);
	}

	@Override
	public void onClick(View v) {
		if(ClickDebouncer.allowClick(v))
		switch (v.getId()) {
			case R.id.aboutus_share_rl://分享
				// The popup is built on the first share tap and reused after that, so repeated
				// taps show the same instance anchored on the share row.
				if(shareDialog==null){
					shareDialog = new CenterSharePopup(null,this, null, -1, null);
				}
				shareDialog.showCentered(shareLayout);
				break;
			case R.id.aboutus_back_rl://返回
				exit();
				break;
		}
	}

	private void exit() {
		// The screen is taken out of ActivityStack before finish() closes it.
		ActivityStack.getInstance().removeActivity(this);
		this.finish();
	}

}
