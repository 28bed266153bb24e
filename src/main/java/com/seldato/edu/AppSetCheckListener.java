/*
 * Copies the compound button's checked state into the static AppConfig.autoSync flag on every
 * change. The video screen's upload case reads that flag before refusing a second upload.
 */
package com.seldato.edu;

import android.widget.CompoundButton;

import com.seldato.edu.storage.AppConfig;

class AppSetCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AppSetActivity activity;

    AppSetCheckListener(AppSetActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.autoSync = isChecked;
    }
}
