/*
 * Dialog button handler whose only action is dismissing the clicked dialog, leaving activity state
 * as it was.
 */
package com.seldato.edu;

import android.content.DialogInterface;

class VideoDialogDismissListener implements DialogInterface.OnClickListener {
    final VideoActivity activity;

    VideoDialogDismissListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
