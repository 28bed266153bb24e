/*
 * Pull-to-refresh handler that VideoRefreshSetup attaches to the draft grid. It does what the
 * mine-grid listener does: it clears AppConfig.reloadOnRefresh and starts a SyncVideoListThread
 * over both lists with false.
 */
package com.seldato.edu;

import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.ui.pull.PullToRefreshView;
import com.seldato.edu.util.SyncVideoListThread;

class VideoSecondRefreshListener implements PullToRefreshView.OnRefreshListener {
    final VideoRefreshSetup setup;

    VideoSecondRefreshListener(VideoRefreshSetup setup) {
        this.setup = setup;
    }

    public void onRefresh() {
        AppConfig.reloadOnRefresh = false;
        new SyncVideoListThread(setup.thread.activity.mineVideos, setup.thread.activity.draftVideos, setup.thread.activity.handler, setup.thread.activity, false).start();
    }
}
