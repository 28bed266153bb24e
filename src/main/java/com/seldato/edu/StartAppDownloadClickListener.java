/*
 * Download button handler that checks the network first. When connected, it stores a new
 * LoadingDialog on the activity, shows it and calls downloadApk; the download callback dismisses
 * that dialog on either outcome. When offline, it toasts a network error and continues to the
 * delayed login.
 */
package com.seldato.edu;

import android.content.DialogInterface;
import android.widget.Toast;

import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CommonUtils;

class StartAppDownloadClickListener implements DialogInterface.OnClickListener {
    final StartAppActivity activity;

    StartAppDownloadClickListener(StartAppActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (CommonUtils.isNetworkConnected(activity.getApplicationContext())) {
            activity.loadingDialog = new LoadingDialog(activity, R.string.download_wait);
            activity.loadingDialog.show();
            activity.downloadApk();

        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
            activity.runDelayedLogin();
        }
    }
}
