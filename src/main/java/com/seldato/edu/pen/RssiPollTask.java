/*
 * Calls connectPen on the activity when run; an exception from it ends the task without being
 * reported.
 */
package com.seldato.edu.pen;

/**
 * connect the pen
 */
class RssiPollTask implements Runnable {
    /**
     * outer activity
     */
    final DigitalPenActivity activity;

    RssiPollTask(DigitalPenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.connectPen();
        } catch (Exception e) {
            return;
        }
    }
}
