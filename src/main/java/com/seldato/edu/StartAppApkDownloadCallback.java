/*
 * Receives the outcome of StartAppActivity's APK download. The two-argument a shows a long toast
 * with the exception message, closes the loading dialog and continues to the delayed login. The
 * one-argument a toasts success, closes the dialog and calls installApk. The three-argument a only
 * defers to its superclass.
 */
package com.seldato.edu;

import android.widget.Toast;

import com.d.a.d.c;
import com.d.a.e.a.d;
import com.d.a.e.e;

import java.io.File;

class StartAppApkDownloadCallback extends d<File> {
    final StartAppActivity activity;

    StartAppApkDownloadCallback(StartAppActivity activity) {
        this.activity = activity;
    }

    public void a(c exception, String s) {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.apk_download_failed) + exception.getMessage(),
                Toast.LENGTH_LONG).show();
        exception.printStackTrace();
        activity.loadingDialog.dismiss();
        activity.runDelayedLogin();
    }

    public void a(e<File> responseinfo) {
        Toast.makeText(activity.getApplicationContext(), R.string.apk_download_success, Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
        activity.installApk();
    }

    public void a(long total, long current, boolean flag) {
        super.a(total, current, flag);
    }
}
