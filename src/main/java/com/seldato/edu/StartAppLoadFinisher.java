/*
 * StartAppLoader runs this on the UI thread once its startup work finishes, and it calls
 * gotoLoginActivity.
 */
package com.seldato.edu;

class StartAppLoadFinisher implements Runnable {
    final StartAppLoader loader;

    StartAppLoadFinisher(StartAppLoader startapploader) {

        loader = startapploader;
    }

    public void run() {
        loader.activity.gotoLoginActivity();
    }
}
