package com.seldato.edu;

import android.widget.CompoundButton;

import com.seldato.edu.storage.AppConfig;

class AppSetCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AppSetActivity activity;

    AppSetCheckListener(AppSetActivity appsetactivity) {

        activity = appsetactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Process-wide toggle that VideoActivityHandler reads before it refuses an overlapping
        // upload.
        AppConfig.autoSync = flag;
    }
}
