package com.seldato.edu.popup;

import android.widget.PopupWindow;

class ColorPickerDismissListener implements PopupWindow.OnDismissListener {
	private final EditPopup editPopup;

	final ColorPickerPopup2 picker;

	ColorPickerDismissListener(ColorPickerPopup2 picker, EditPopup editPopup2) {
		this.picker = picker;
		editPopup = editPopup2;
	}

	/**
	 * Reopens the edit toolbar after every close of the picker, whether or not a colour was
	 * picked.
	 */
	public final void onDismiss() {
		editPopup.showPopup();
	}
}
