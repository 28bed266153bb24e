/*
 * Reports a non-repeated back key event as handled, so back does not close the RecoverDialog.
 * Other keys and repeated back events return false.
 */
package com.seldato.edu.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RecoverKeyListener implements DialogInterface.OnKeyListener {

    final RecoverDialog dialog;

    RecoverKeyListener(RecoverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 ? true : false;
    }
}
