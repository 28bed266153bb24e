/*
 * Consumes Back key events whose repeat count is 0 so the edit dialog cannot be closed with Back;
 * other keys pass on.
 */
package com.seldato.edu.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

class EditVideoKeyListener implements DialogInterface.OnKeyListener {
	final EditVideoDialog dialog;

	EditVideoKeyListener(EditVideoDialog dialog) {
		this.dialog = dialog;
	}

	public final boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		if (keyCode == 4 && event.getRepeatCount() == 0)
			return true;
		return false;
	}
}
