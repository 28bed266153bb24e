/*
 * Dialog button handler that closes the dialog and moves on to the delayed login, the same step
 * the download failure and offline paths take.
 */
package com.seldato.edu;

import android.content.DialogInterface;

class StartAppCancelClickListener implements DialogInterface.OnClickListener {
    final StartAppActivity activity;

    StartAppCancelClickListener(StartAppActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.runDelayedLogin();
    }
}
