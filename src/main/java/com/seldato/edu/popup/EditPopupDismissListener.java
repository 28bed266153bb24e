/*
 * On toolbar dismissal, unless a color pick cleared restoreOnDismiss, resets the target's
 * background and records any size or color change.
 */
package com.seldato.edu.popup;

import android.widget.PopupWindow;

import com.seldato.edu.R;

class EditPopupDismissListener implements PopupWindow.OnDismissListener {
	final EditPopup editPopup;

	EditPopupDismissListener(EditPopup popup) {
		editPopup = popup;
	}

	public final void onDismiss() {
		if (editPopup.restoreOnDismiss) {
			editPopup.target.setBackgroundResource(R.drawable.edit_bg);
			editPopup.commitChanges();
		}
	}
}
