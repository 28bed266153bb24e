/*
 * Checks the app version off the UI thread and sends the result to the activity handler: what 20
 * when isLatestVersion() is true, MSG_SHOW_UPDATE otherwise. If the check throws, the message
 * still goes out with the what set by Message.obtain(), which is 0.
 */
package com.seldato.edu;

import android.os.Message;

class StartAppSplashThread extends Thread {
    final StartAppActivity activity;

    StartAppSplashThread(StartAppActivity activity) {
        this.activity = activity;
    }

    public void run() {
        long time = System.currentTimeMillis();
        Message message = Message.obtain();
        try {
            if (activity.isLatestVersion()) {
                message.what = 20;
            }else {
                message.what = StartAppActivity.MSG_SHOW_UPDATE;
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        } finally {
            // Example: a 500 ms check sleeps 1500 ms more, so the message leaves 2000 ms after
            // start; a 2500 ms check sends at once.
            time = System.currentTimeMillis() - time;

            // Keep the splash screen visible for at least two seconds
            if (time < 2000L) {
                try {
                    Thread.sleep(2000L - time);
                } catch (InterruptedException exception1) {
                    exception1.printStackTrace();
                }
            }

            activity.handler.sendMessage(message);
        }
    }
}
