package com.seldato.edu.pen;

import android.view.View;

/**
 * hide the blink buttons, draw the paper and enable the check buttons again
 */
class ShowControlsTask implements Runnable {
    /**
     * outer activity
     */
    final DigitalPenActivity activity;

    ShowControlsTask(DigitalPenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends the check display: both blink buttons are hidden, the paper is redrawn, and the
        // check buttons become usable again. It changes views, so it runs on the UI thread.
        activity.stopBlink(activity.endBlinkButton);
        activity.startBlinkButton.setVisibility(View.GONE);
        activity.endBlinkButton.setVisibility(View.GONE);
        activity.drawPaper();
        activity.startCheckButton.setEnabled(true);
        activity.endCheckButton.setEnabled(true);
    }
}
