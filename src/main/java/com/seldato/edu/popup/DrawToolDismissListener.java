/*
 * Dismiss callback for DrawToolPopup's window; it keeps the popup it was built with and does
 * nothing when the window closes.
 */
package com.seldato.edu.popup;

import android.widget.PopupWindow;

class DrawToolDismissListener implements PopupWindow.OnDismissListener {
    final DrawToolPopup owner;

    DrawToolDismissListener(DrawToolPopup popup) {
        owner = popup;
    }

    @Override
	public void onDismiss() {
    }
}
