package com.seldato.edu.pen;

/**
 * stop the pen manager and connect the pen again
 */
class RestartScanTask implements Runnable {
    /**
     * outer activity
     */
    final DigitalPenActivity activity;

    RestartScanTask(DigitalPenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Stops the pen manager before connecting again. Any exception ends the task silently.
            activity.stopPenManager();
            activity.connectPen();
        } catch (Exception e) {
            return;
        }
    }
}
