/*
 * Receives each BLE scan hit and posts a DeviceFoundTask to the UI thread, where the search list
 * is changed; rssi and scanRecord are not used.
 */
package com.seldato.edu.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * callback when found a device
 */
class LeScanListener implements BluetoothAdapter.LeScanCallback {
    /**
     * outer activity
     */
    final BluetoothSearchActivity activity;

    LeScanListener(BluetoothSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        activity.runOnUiThread(new DeviceFoundTask(this, device));
    }
}
