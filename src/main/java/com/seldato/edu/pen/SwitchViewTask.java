/*
 * Moves the check prompt from the first corner to the second once PenDataListener finishes step 1.
 * The start button stops blinking and is hidden. The end button is shown and blinks, with 300
 * passed as startBlink's second argument.
 */
package com.seldato.edu.pen;

import android.view.View;

/**
 * switch view to the second check state
 */
class SwitchViewTask implements Runnable {
    /**
     * outer listener
     */
    final PenDataListener parser;

    SwitchViewTask(PenDataListener parser) {
        this.parser = parser;
    }

    @Override
    public void run() {
        parser.activity.stopBlink(parser.activity.startBlinkButton);
        parser.activity.startBlinkButton.setVisibility(View.GONE);
        parser.activity.endBlinkButton
                .setVisibility(View.VISIBLE);
        parser.activity.startBlink(parser.activity.endBlinkButton,
                300);
    }
}
