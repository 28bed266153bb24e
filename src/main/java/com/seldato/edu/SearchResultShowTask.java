/*
 * Shows a non-empty search result. It refreshes the grid, sends what 4 to the activity handler,
 * and hides the search layout and cancel label while showing the result grid and back label (8 is
 * GONE, 0 is VISIBLE). It then logs the result count.
 */
package com.seldato.edu;

import android.util.Log;

class SearchResultShowTask implements Runnable {
    final VideoSearchActivity.SearchThread task;

    SearchResultShowTask(VideoSearchActivity.SearchThread searchthread) {

        task = searchthread;
    }

    public void run() {
        task.activity.gridAdapter.notifyDataSetChanged();
        task.activity.handler.sendEmptyMessage(4);
        task.activity.searchLayout.setVisibility(8);
        task.activity.searchGridView.setVisibility(0);
        task.activity.cancelText.setVisibility(8);
        task.activity.backText.setVisibility(0);
        Log.e("searchList.size", (new StringBuilder("===============")).append(task.activity.videoList.size()).toString());
    }
}
