/*
 * Adds a page to the activity, reached through the PostRefreshRunnable that posted this runnable.
 */
package com.seldato.edu.record;

class RefreshRunnable implements Runnable {
    final PostRefreshRunnable runner;

    RefreshRunnable(PostRefreshRunnable postRefreshRunnable) {
        this.runner = postRefreshRunnable;
    }

    @Override
    public void run() {
        this.runner.activity.addPage();
    }
}
