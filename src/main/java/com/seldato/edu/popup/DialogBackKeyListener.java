/*
 * Consumes back-key events whose repeat count is zero, so a dialog using it is not cancelled by
 * back; other keys get default handling.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final Dialog dialog;

    DialogBackKeyListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
