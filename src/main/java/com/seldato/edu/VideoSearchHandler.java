/*
 * Search-screen message handler. what 0 searches by the id findSubjectId returns for
 * selectedSubject, what 1 puts selectedGrade in the search box and searches it, and what 4 saves
 * the current keyword to history. Cases 0 and 1 reset their selection field to "" once the
 * SearchThread has started.
 */
package com.seldato.edu;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class VideoSearchHandler extends Handler {
    String keyword;
    final VideoSearchActivity activity;

    VideoSearchHandler(VideoSearchActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 0:
                keyword = activity.findSubjectId(activity.selectedSubject);
                activity.new SearchThread(keyword, true).start();
                activity.selectedSubject = "";
                break;

            case 1:
                activity.searchEditText.setText(activity.selectedGrade);
                // The five level words listed here are searched by findSubjectId's id with true
                // and kept in lastQuery. Any other text is searched as entered with false and
                // lastQuery cleared, the same rule VideoSearchTextWatcher applies.
                if ("小学".equals(activity.selectedGrade) || "初中".equals(activity.selectedGrade) || "高中".equals(activity.selectedGrade) || "大学".equals(activity.selectedGrade) || "其他".equals(activity.selectedGrade)) {
                    activity.lastQuery = activity.selectedGrade;
                    activity.new SearchThread(activity.findSubjectId(activity.selectedGrade), true).start();
                } else {
                    activity.lastQuery = null;
                    activity.new SearchThread(activity.selectedGrade, false).start();
                }
                activity.selectedGrade = "";
                break;

            case 4:
                // A set lastQuery overrides keyword, so after a level-word search that word is
                // what gets saved.
                if (activity.lastQuery != null) {
                    activity.keyword = activity.lastQuery;

                }
                // A keyword is saved only when absent from historyList, pendingKeyword and
                // hotKeywords. Each save adds a leading comma, so from an empty history, saving
                // "a" then "b" stores ",a,b".
                if (!activity.historyList.contains(activity.keyword)) {
                    if (!activity.pendingKeyword.contains(activity.keyword)) {
                        if (!activity.hotKeywords.contains(activity.keyword)) {
                            activity.addHistory(activity.keyword);
                            activity.historyAdapter.notifyDataSetChanged();
                            activity.searchHistory = activity.searchHistory + "," + activity.keyword;
                            SharedPreferences.Editor editor = activity.prefs.edit();
                            editor.putString("historyStr", activity.searchHistory);
                            editor.commit();

                        }
                    }
                }
                break;
        }
    }
}
