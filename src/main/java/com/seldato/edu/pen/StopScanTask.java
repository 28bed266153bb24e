/*
 * Ends the BLE phase of the pen search, logs how many pens are listed so far, and starts classic
 * discovery. DiscoveryReceiver then adds its results to the same list.
 */
package com.seldato.edu.pen;

import android.util.Log;

/**
 * stop BLE scan and start classic discovery
 */
class StopScanTask implements Runnable {
    /**
     * outer activity
     */
    final BluetoothSearchActivity activity;

    StopScanTask(BluetoothSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
        Log.e("GET_BLE_BLUETOOTH_NUMS",
                "=========扫描到BLE蓝牙4.0设备的数量是："
                        + activity.devices.size());
        activity.bluetoothAdapter.startDiscovery();

    }
}
