/*
 * Treats the back key on the exit dialog as confirming exit: the dialog is dismissed and the
 * activity removed from ActivityStack.
 */
package com.seldato.edu.player;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.seldato.edu.fremework.ActivityStack;

class ExitKeyListener implements DialogInterface.OnKeyListener {
	
	final VideoPlayerActivity activity;

	ExitKeyListener(VideoPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			ActivityStack.getInstance().removeActivity(activity);
		}

		// Returning false leaves the key event unconsumed, so the dialog's default key handling
		// still runs.
		return false;
	}
	
}
