/*
 * Turns each of six share buttons into a SHARE_MEDIA target paired with its own listener, and
 * hands both, with this activity, to service.b. Tapping the root view, or any other registered
 * view, closes the screen without sharing. The lesson in the video extra is read once in onCreate.
 */
package com.seldato.edu;

import android.os.Bundle;
import android.view.View;

import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.model.AppSettings;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Shares an uploaded lesson or note (extra video) to one of six targets, each reporting to its
 * own listener.
 */
public class VideoShareActivity extends BaseActivity implements View.OnClickListener {
	private final UMSocialService service = new UMSocialService();
	AppSettings video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		video = (AppSettings) getIntent().getSerializableExtra("video");
		// The root layout is registered too, so a tap outside the buttons reaches onClick's
		// default branch.
		for (int id : new int[] { R.id.ll_share_wxfrined, R.id.ll_share_frined_circle, R.id.ll_share_qq, R.id.ll_share_sina,
				R.id.ll_share_email, R.id.ll_share_evnote, R.id.rl_share_root }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		SHARE_MEDIA target;
		SocializeListeners.SnsPostListener listener;
		// Every case sets both target and listener before the call below. The default branch
		// returns early, so the call never runs with them unset.
		switch (v.getId()) {
		case R.id.ll_share_wxfrined:
			target = SHARE_MEDIA.WEIXIN;
			listener = new VideoShareWeixinListener(this);
			break;
		case R.id.ll_share_frined_circle:
			target = SHARE_MEDIA.WEIXIN_CIRCLE;
			listener = new VideoShareCircleListener(this);
			break;
		case R.id.ll_share_qq:
			target = SHARE_MEDIA.QQ;
			listener = new VideoShareQqListener(this);
			break;
		case R.id.ll_share_sina:
			target = SHARE_MEDIA.SINA;
			listener = new VideoShareSinaListener(this);
			break;
		case R.id.ll_share_email:
			target = SHARE_MEDIA.EMAIL;
			listener = new VideoShareEmailListener(this);
			break;
		case R.id.ll_share_evnote:
			target = SHARE_MEDIA.EVERNOTE;
			listener = new VideoShareEvernoteListener(this);
			break;
		default:
			finish();
			return;
		}
		service.b(this, target, listener);
	}
}
