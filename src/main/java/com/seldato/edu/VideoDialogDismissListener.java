package com.seldato.edu;

import android.content.DialogInterface;

class VideoDialogDismissListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;

    VideoDialogDismissListener(VideoActivity videoactivity) {

        activity = videoactivity;
    }

    /**
     * Negative button: closes the dialog and leaves the video untouched.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
