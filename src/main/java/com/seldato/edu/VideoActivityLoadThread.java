/*
 * Starts a SyncTask from this background thread, then posts VideoRefreshSetup to the activity
 * handler so the refresh listeners are attached on that handler's thread.
 */
package com.seldato.edu;

import com.seldato.edu.util.SyncTask;

class VideoActivityLoadThread extends Thread {
    final VideoActivity activity;

    VideoActivityLoadThread(VideoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new SyncTask(activity, activity.handler).start();
        activity.handler.post(new VideoRefreshSetup(this));
    }
}
