/*
 * Posted by VideoActivityLoadThread after it starts its SyncTask. It attaches
 * VideoFirstRefreshListener to the mine grid and VideoSecondRefreshListener to the draft grid.
 */
package com.seldato.edu;

class VideoRefreshSetup implements Runnable {
    final VideoActivityLoadThread thread;

    VideoRefreshSetup(VideoActivityLoadThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.activity.mineRefreshGrid.setOnRefreshListener(new VideoFirstRefreshListener(this));
        thread.activity.draftRefreshGrid.setOnRefreshListener(new VideoSecondRefreshListener(this));
    }
}
