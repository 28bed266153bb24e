/*
 * Pull-to-refresh handler that VideoRefreshSetup attaches to the mine grid. It clears
 * AppConfig.reloadOnRefresh and starts a SyncVideoListThread over both lists with false, where the
 * upload path passes syncedOnce.
 */
package com.seldato.edu;

import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.ui.pull.PullToRefreshView;
import com.seldato.edu.util.SyncVideoListThread;

class VideoFirstRefreshListener implements PullToRefreshView.OnRefreshListener {
    final VideoRefreshSetup setup;

    VideoFirstRefreshListener(VideoRefreshSetup setup) {
        this.setup = setup;
    }

    public void onRefresh() {
        AppConfig.reloadOnRefresh = false;
        new SyncVideoListThread(setup.thread.activity.mineVideos, setup.thread.activity.draftVideos, setup.thread.activity.handler, setup.thread.activity, false).start();
    }
}
