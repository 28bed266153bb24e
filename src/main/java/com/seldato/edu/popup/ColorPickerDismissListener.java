/*
 * Listens for the color picker popup closing and reopens the edit toolbar through showPopup, which
 * re-arms the commit on its dismissal.
 */
package com.seldato.edu.popup;

import android.widget.PopupWindow;

class ColorPickerDismissListener implements PopupWindow.OnDismissListener {
	private final EditPopup editPopup;

	final ColorPickerPopup picker;

	ColorPickerDismissListener(ColorPickerPopup picker, EditPopup editPopup) {
		this.picker = picker;
		this.editPopup = editPopup;
	}

	public final void onDismiss() {
		editPopup.showPopup();
	}
}
