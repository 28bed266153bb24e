package com.seldato.edu;

import android.content.DialogInterface;

class StartAppCancelClickListener implements DialogInterface.OnClickListener {
    final StartAppActivity activity;

    StartAppCancelClickListener(StartAppActivity startapp) {

        activity = startapp;
    }

    /**
     * Declining the update takes the normal delayed-login path.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.runDelayedLogin();
    }
}
