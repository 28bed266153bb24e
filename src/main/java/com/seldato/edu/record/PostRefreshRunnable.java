/*
 * Posts a RefreshRunnable to activity.handler, so addPage runs on that handler's thread rather
 * than the caller's.
 */
package com.seldato.edu.record;

class PostRefreshRunnable implements Runnable {
    final ScreenCAPActivity activity;

    PostRefreshRunnable(ScreenCAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new RefreshRunnable(this));
    }
}
