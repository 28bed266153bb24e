package com.seldato.edu;

import android.view.View;
import android.widget.EditText;

class VideoSearchHintFocusListener implements View.OnFocusChangeListener {
    final VideoSearchActivity activity;

    VideoSearchHintFocusListener(VideoSearchActivity videosearchactivity) {

        activity = videosearchactivity;
    }

    public void onFocusChange(View view, boolean flag) {
        EditText edittext = (EditText) view;
        // Hide the hint while focused and restore it from the tag afterwards
        if (flag) {
            String s = edittext.getHint().toString();
            edittext.setTag(s);
            edittext.setHint("");
        } else {
            // Depends on the tag stored when focus was gained.
            edittext.setHint(edittext.getTag().toString());
        }
    }
}
