/*
 * Whenever the more-menu popup closes, by item click or outside touch, posts message 26 to the
 * handler supplied by MoreMenuPopup.
 */
package com.seldato.edu.popup;

import android.os.Handler;
import android.widget.PopupWindow;

class MoreMenuDismissListener implements PopupWindow.OnDismissListener {
	
	final MoreMenuPopup menu;
	private final Handler handler;
	
	MoreMenuDismissListener(MoreMenuPopup menu, Handler handler) {
		this.menu = menu;
		this.handler = handler;
	}

	@Override
	public void onDismiss() {
		handler.sendEmptyMessage(26);
	}

}
