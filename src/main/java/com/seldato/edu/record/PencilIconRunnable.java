/*
 * Sets the tool icon to the pencil image; since it touches a view, it has to be run on the UI
 * thread, for example through a Handler post.
 */
package com.seldato.edu.record;

import com.seldato.edu.R;

class PencilIconRunnable implements Runnable {
    final ScreenCAPActivity activity;

    PencilIconRunnable(ScreenCAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.toolIcon.setImageResource(R.drawable.opt_pencil);
    }
}
