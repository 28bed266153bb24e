package com.seldato.edu.pen;

import android.content.Intent;
import android.util.Log;

/**
 * request enabling bluetooth, or start scanning if it is already enabled
 */
class EnableBluetoothTask implements Runnable {
    /**
     * outer activity
     */
    final BluetoothSearchActivity activity;

    EnableBluetoothTask(BluetoothSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Uses the adapter shared by DigitalPenActivity.
            activity.bluetoothAdapter = DigitalPenActivity.bluetoothAdapter;
            if (!activity.bluetoothAdapter.isEnabled()) {
                Intent startBluetooth = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                // Request code 2 identifies this request when its result returns to the activity.
                activity.startActivityForResult(startBluetooth, 2);
            } else {
                // The bonded pens go into the list, so scanning starts on the thread that owns it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startScanning();
                    }
                });
            }
        } catch (Exception ex) {
            // Any exception, such as a null adapter, is only logged.
            Log.v("error", ex.toString());
        }
    }
}
