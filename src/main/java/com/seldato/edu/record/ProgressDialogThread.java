package com.seldato.edu.record;

import android.content.DialogInterface;
import android.os.Looper;

import com.seldato.edu.R;
import com.seldato.edu.ui.LoadingDialog;

/**
 * Загружает диалог. (Используйте отдельный поток для загрузки диалога)
 * 
 *
 */
class ProgressDialogThread extends Thread {
    final ScreenCAPActivity activity;

    ProgressDialogThread(ScreenCAPActivity activity) {
        this.activity = activity;
    }

    /**
     * Looper.prepare is needed to build a dialog on this non-UI thread. loop() blocks until the
     * dialog is dismissed, so the dialog stays tied to this thread.
     */
    @Override
    public void run() {
        Looper.prepare();
        this.activity.progressDialog = new LoadingDialog(this.activity, R.string.vedio_saveing);
        // Once the dialog is dismissed the loop ends, and with it this thread.
        final Looper looper = Looper.myLooper();
        this.activity.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                looper.quit();
            }
        });
        this.activity.progressDialog.show();
        Looper.loop();
    }
}
