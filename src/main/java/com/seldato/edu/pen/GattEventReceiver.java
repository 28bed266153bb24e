/*
 * Turns the service's GATT action broadcasts into DigitalPenActivity state. Connect and disconnect
 * set the static connectionState to 1 or 0 and send message 1 to messageHandler. Discovered
 * services are built into the activity's list and notifications are enabled; data actions are only
 * logged.
 */
package com.seldato.edu.pen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * bluetooth gatt event receiver
 */
class GattEventReceiver extends BroadcastReceiver {

    /**
     * outer activity
     */
    final DigitalPenActivity activity;

    GattEventReceiver(DigitalPenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        System.out.println("action = " + action);
        if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
            DigitalPenActivity.connectionState = 1;
            activity.messageHandler.sendEmptyMessage(1);
        } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
            DigitalPenActivity.connectionState = 0;
            activity.messageHandler.sendEmptyMessage(1);
        } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            // getSupportedGattServices returns null if the gatt was already closed when this
            // broadcast arrives.
            activity.buildServiceList(DigitalPenActivity.bleManager.getSupportedGattServices());
            activity.enableNotifications();
        } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
            Log.e(activity.bleVersionLabel, intent.getStringExtra(BluetoothLeService.EXTRA_DATA));
        }
    }
}
