/*
 * Shows the empty-result state of the search screen. It refreshes the grid adapter, makes the
 * search layout visible (0) and the result grid gone (8), and shows the no-result text only while
 * autoLoad is true.
 */
package com.seldato.edu;

class SearchEmptyTask implements Runnable {
    final VideoSearchActivity.SearchThread task;

    SearchEmptyTask(VideoSearchActivity.SearchThread searchthread) {

        task = searchthread;
    }

    public void run() {
        task.activity.gridAdapter.notifyDataSetChanged();
        task.activity.searchLayout.setVisibility(0);
        task.activity.searchGridView.setVisibility(8);
        if (task.activity.autoLoad) {
            task.activity.showNoResultMessage("没有搜索到相关精品课程");
        }
    }
}
