/*
 * Runs on the UI thread for each BLE scan hit. It adds the device to the search list only when its
 * name starts with Mobile, Digital or Sync; unnamed devices are dropped.
 */
package com.seldato.edu.pen;

import android.bluetooth.BluetoothDevice;

/**
 * update ui to show found device
 */
class DeviceFoundTask implements Runnable {
    /**
     * outer listener
     */
    final LeScanListener scanner;
    private final BluetoothDevice device;

    DeviceFoundTask(LeScanListener scanner, BluetoothDevice device) {
        this.scanner = scanner;
        this.device = device;
    }

    @Override
    public void run() {
        String deviceName = device.getName();
        if (null != deviceName && (deviceName.startsWith("Mobile") || deviceName.startsWith("Digital") || deviceName.startsWith("Sync"))) {
            scanner.activity.addDevice(device.getName(), device.getAddress());
        }
    }
}
