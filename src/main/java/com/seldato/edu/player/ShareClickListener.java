/*
 * Opens the share popup from the clicked view when the video has a web URL; otherwise posts code
 * 1000 to activity.handler, which PlayerMessageHandler handles as an upload.
 */
package com.seldato.edu.player;

import android.view.View;

import com.seldato.edu.popup.SharePopup;

class ShareClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;

	ShareClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 未上传过的视频先上传
		if (activity.webUrl == null || "".equals(activity.webUrl)) {
			// A null or empty webUrl means the video has no share link yet, so the click starts
			// the upload and shows no popup.
			activity.handler.sendEmptyMessage(1000);
			return;
		}

		SharePopup share = new SharePopup(activity, activity.shareParent, activity.controlBar
				.getMeasuredHeight());
		share.show(v, activity);

	}

}
