/*
 * Shows the message's r field as a toast of duration 1, which is Toast.LENGTH_LONG, on whatever
 * thread runs it; VideoPushReceiver posts it to the main looper.
 */
package com.seldato.edu;

import android.content.Context;
import android.widget.Toast;

class VideoPushToast implements Runnable {
    final VideoPushReceiver receiver;
    private final Context context;
    private final com.umeng.message.c.a_2 message;

    VideoPushToast(VideoPushReceiver videopushreceiver, Context context1, com.umeng.message.c.a_2 msg) {


        receiver = videopushreceiver;
        context = context1;
        message = msg;
    }

    public void run() {
        Toast.makeText(context, message.r, 1).show();
    }
}
