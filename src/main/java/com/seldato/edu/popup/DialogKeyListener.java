/*
 * The back key dismisses the download dialog, which is otherwise not cancelable; returning false
 * leaves the key event to default handling.
 */
package com.seldato.edu.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final VideoLoadDialog dialog;
	
	DialogKeyListener(VideoLoadDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialogView, int keyCode, KeyEvent keyevent) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			dialog.dismiss();
		return false;
	}

	
}
