/*
 * Handles the clear button in the exit dialog: with notes present it empties the recorder's notes,
 * zeroes the time text and resets the player, otherwise it clears the screen, then dismisses the
 * dialog.
 */
package com.seldato.edu.player;

import android.view.View;

import com.seldato.edu.util.DateUtils;

class ClearToggleClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;

	ClearToggleClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasNotes) {
			activity.noteRecorder.notes.clear();

			if (activity.hasNotes) {
				activity.timeText.setText(DateUtils.formatDuration(0));
			}

			// Set after clearing so the next click takes the clearScreen branch.
			activity.hasNotes = false;
			activity.resetPlayer();
		} else {
			activity.clearScreen();
		}

		activity.exitDialog.dismiss();
	}
	
}
