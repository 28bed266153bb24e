/*
 * Starts a search on each non-empty change to the search box. It copies the text into
 * activity.keyword, shows the clear icon, swaps the back label for cancel, and runs a
 * SearchThread. Level words are searched by id with lastQuery set; other text is searched as typed
 * with lastQuery cleared. onTextChanged sets autoLoad, which SearchEmptyTask checks before showing
 * its no-result message.
 */
package com.seldato.edu;

import android.text.Editable;
import android.text.TextWatcher;

class VideoSearchTextWatcher implements TextWatcher {
    final VideoSearchActivity activity;
    private int lastLength;

    VideoSearchTextWatcher(VideoSearchActivity videosearchactivity) {
        super();
        activity = videosearchactivity;
        lastLength = 0;
    }

    public void afterTextChanged(Editable editable) {
        activity.keyword = editable.toString();
        // Empty text starts no search and leaves the clear icon and labels untouched.
        if (!"".equals(activity.keyword)) {
            activity.cleanImage.setVisibility(0);
            activity.cleanImage.setEnabled(true);
            if (activity.backText.getVisibility() == 0) {
                activity.backText.setVisibility(8);
                activity.cancelText.setVisibility(0);
            }
            if ("小学".equals(activity.keyword) || "初中".equals(activity.keyword) || "高中".equals(activity.keyword) || "大学".equals(activity.keyword) || "其他".equals(activity.keyword)) {
                activity.lastQuery = activity.keyword;
                String s = activity.findSubjectId(activity.keyword);
                VideoSearchActivity.SearchThread searchthread2 = activity.new SearchThread(s, true);
                searchthread2.start();
            } else {
                activity.lastQuery = null;
                VideoSearchActivity.SearchThread searchthread1 = activity.new SearchThread(activity.keyword, false);
                searchthread1.start();
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // lastLength holds the previous change's start index. Example: typing "ab" gives starts 0
        // and 1, so autoLoad is true; deleting "b" starts at 1, still true; deleting "a" starts at
        // 0, below 1, so false.
        if (lastLength > i) {
            activity.autoLoad = false;
        } else {
            activity.autoLoad = true;
        }
        lastLength = i;

    }
}
