package com.seldato.edu.player;

import android.view.View;

import com.seldato.edu.fremework.ActivityStack;

class CancelExitClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;

	CancelExitClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog and removes this activity from the activity stack, the same steps as
		// confirm.
		activity.exitDialog.dismiss();
		ActivityStack.getInstance().removeActivity(activity);
	}

}
