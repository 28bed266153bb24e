/*
 * Overrides the superclass's a(Context, message) to post a VideoPushToast holding both arguments.
 * It posts through a Handler on the activity's main looper, so the toast is built on the main
 * thread.
 */
package com.seldato.edu;

import android.content.Context;
import android.os.Handler;

class VideoPushReceiver extends com.umeng.message.o {
    final VideoActivity activity;

    VideoPushReceiver(VideoActivity activity) {
        this.activity = activity;
    }

    public void a(Context context, com.umeng.message.c.a_2 msg) {
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new VideoPushToast(this, context, msg));
    }
}
