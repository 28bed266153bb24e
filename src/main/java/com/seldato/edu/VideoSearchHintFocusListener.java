/*
 * The view is cast to EditText, so this listener must be attached only to EditText views, and it
 * overwrites the view's tag. The view must have a hint when it gains focus and must have gained
 * focus before it loses it, since both branches call toString() on what they read.
 */
package com.seldato.edu;

import android.view.View;
import android.widget.EditText;

class VideoSearchHintFocusListener implements View.OnFocusChangeListener {
    final VideoSearchActivity activity;

    VideoSearchHintFocusListener(VideoSearchActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        // Hide the hint while focused and restore it from the tag afterwards
        if (hasFocus) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        } else {
            editText.setHint(editText.getTag().toString());
        }
    }
}
