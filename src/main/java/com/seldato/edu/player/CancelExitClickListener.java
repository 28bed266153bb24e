package com.seldato.edu.player;

import android.view.View;


class CancelExitClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;

	CancelExitClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog only; the player stays open, paused.
		activity.exitDialog.dismiss();
	}

}
