/*
 * Dismiss listener for ImagePopupMenu whose callback does nothing; the menu reference it keeps is
 * never read.
 */
package com.seldato.edu.popup;

import android.widget.PopupWindow;

class PopupMenuDismissListener implements PopupWindow.OnDismissListener {
    final ImagePopupMenu menu;

    PopupMenuDismissListener(ImagePopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
    }
}
