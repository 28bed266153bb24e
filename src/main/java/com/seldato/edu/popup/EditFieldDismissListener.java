/*
 * Hides the soft keyboard whenever the edit popup's window closes, by any path, using the popup's
 * input manager and its text field's window token.
 */
package com.seldato.edu.popup;

import android.widget.PopupWindow;

class EditFieldDismissListener implements PopupWindow.OnDismissListener {
    final EditFieldPopup editPopup;

    EditFieldDismissListener(EditFieldPopup popup) {
        editPopup = popup;
    }

    @Override
	public void onDismiss() {
        editPopup.inputManager.hideSoftInputFromWindow(editPopup.editText.getWindowToken(), 0);
    }
}
