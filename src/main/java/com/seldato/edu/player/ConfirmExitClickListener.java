/*
 * Confirms leaving the player by dismissing the exit dialog first, then removing the activity from
 * the shared ActivityStack.
 */
package com.seldato.edu.player;

import android.view.View;

import com.seldato.edu.fremework.ActivityStack;

class ConfirmExitClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;

	ConfirmExitClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitDialog.dismiss();
		ActivityStack.getInstance().removeActivity(activity);
	}

}
