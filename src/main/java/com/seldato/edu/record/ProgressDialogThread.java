package com.seldato.edu.record;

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
     * Looper.prepare is needed to build a dialog on this non-UI thread. loop() blocks, so the
     * dialog stays tied to this thread.
     */
    @Override
    public void run() {
        Looper.prepare();
        this.activity.progressDialog = new LoadingDialog(this.activity, R.string.vedio_saveing);
        this.activity.progressDialog.show();
        Looper.loop();
    }
}
