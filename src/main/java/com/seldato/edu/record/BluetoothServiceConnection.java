/*
 * Connects the recording screen to the sync streaming service. On connection it stores the service
 * in a static field shared with the activity, routes incoming data to the activity's listener,
 * points the service at the device whose address is in AppConfig, marks the pen ready and
 * dismisses any loading dialog. On disconnection it clears the static service and the connected
 * flag, so code using ScreenCAPActivity.syncService must allow for null.
 */
package com.seldato.edu.record;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.seldato.edu.sync.android.SyncStreamingService;
import com.seldato.edu.storage.AppConfig;

class BluetoothServiceConnection implements ServiceConnection {

  BluetoothServiceConnection(ScreenCAPActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    ScreenCAPActivity.syncService = ((SyncStreamingService.LocalBinder) service).getService();
    activity.syncConnected = true;
    ScreenCAPActivity.syncService.setListener(activity.dataListener);
    // Needs a Bluetooth adapter and a well-formed AppConfig.selectedPenAddress; getRemoteDevice throws
    // on a malformed address.
    ScreenCAPActivity.bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
        .getRemoteDevice(AppConfig.selectedPenAddress);
    ScreenCAPActivity.syncService.setDevice(ScreenCAPActivity.bluetoothDevice);
    // A state of 0 is moved to 4; any other state is left as the service reported it.
    if (ScreenCAPActivity.syncService.getState() == 0) {
      ScreenCAPActivity.syncService.setState(4);
    }
    // The board streams as a pen does, so the recorder takes its records.
    AppConfig.penReady = true;
    // Dismissal is skipped when no loading dialog has been created.
    if (activity.loadingDialog != null) {
      activity.loadingDialog.dismiss();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    ScreenCAPActivity.syncService = null;
    activity.syncConnected = false;
  }

  final ScreenCAPActivity activity;
}
