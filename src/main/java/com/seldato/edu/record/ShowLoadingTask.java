/*
 * Creates and shows a loading dialog with the image_load text and stores it on the activity, where
 * BluetoothServiceConnection dismisses it once the service connects.
 */
package com.seldato.edu.record;

import com.seldato.edu.R;
import com.seldato.edu.ui.LoadingDialog;

class ShowLoadingTask implements Runnable {

  ShowLoadingTask(ScreenCAPActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadingDialog = new LoadingDialog(activity, R.string.image_load);
    activity.loadingDialog.show();
  }

  final ScreenCAPActivity activity;
}
