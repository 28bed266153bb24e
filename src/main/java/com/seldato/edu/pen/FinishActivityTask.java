/*
 * When run, finishes the DigitalPenActivity it was built with.
 */
package com.seldato.edu.pen;

/**
 * finish the activity
 */
class FinishActivityTask implements Runnable {
    /**
     * outer activity
     */
    final DigitalPenActivity activity;

    FinishActivityTask(DigitalPenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
