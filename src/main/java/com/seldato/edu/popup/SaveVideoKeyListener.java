/*
 * Consumes a non-repeated back key event, so back cannot close the SaveVideoDialog. Other keys and
 * repeated back events return false.
 */
package com.seldato.edu.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SaveVideoKeyListener implements DialogInterface.OnKeyListener {
	
	final SaveVideoDialog dialog;

	SaveVideoKeyListener(SaveVideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 ? true : false;
	}
}
