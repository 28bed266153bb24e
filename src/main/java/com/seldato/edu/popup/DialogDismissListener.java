/*
 * On dismissal, marks the download dialog cancelled, which stops its download loop and its message
 * handling, and frees the screenshot bitmap.
 */
package com.seldato.edu.popup;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final VideoLoadDialog dialog;
	
	DialogDismissListener(VideoLoadDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogView) {
		dialog.cancelled = true;
		if(dialog.shot!=null){
			dialog.shot.recycle();//如果此时显示的是Bitmap，回收它
			// Clearing the field keeps a second dismissal from recycling the same bitmap twice.
			dialog.shot=null;
			System.gc();
		}
	}
}
