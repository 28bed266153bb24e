/*
 * Clears search history in every place it is kept: the in-memory list, the comma-joined string,
 * the list adapter and the "historyStr" preference, written synchronously with commit(). It then
 * hides the history layout (4 is INVISIBLE).
 */
package com.seldato.edu;

import android.content.SharedPreferences;
import android.view.View;

class VideoSearchClearListener implements View.OnClickListener {
    final VideoSearchActivity activity;

    VideoSearchClearListener(VideoSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.historyList.clear();
        activity.searchHistory = "";
        activity.historyAdapter.notifyDataSetChanged();
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("historyStr", "");
        editor.commit();
        activity.historyLayout.setVisibility(4);
    }
}
