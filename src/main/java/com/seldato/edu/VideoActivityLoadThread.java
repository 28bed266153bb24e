package com.seldato.edu;

import com.seldato.edu.util.SyncTask;

class VideoActivityLoadThread extends Thread {
    final VideoActivity activity;

    VideoActivityLoadThread(VideoActivity videoactivity) {

        activity = videoactivity;
    }

    public void run() {
        SyncTask synctask = new SyncTask(activity, activity.handler);
        synctask.start();
        // The refresh listeners are attached on the handler's thread after the sync task has
        // started.
        activity.handler.post(new VideoRefreshSetup(this));
    }
}
