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
    public void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getAction();
        System.out.println("action = " + str);
        if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(str)) {
            // These values (1 connected, 0 disconnected) are DigitalPenActivity's own and differ
            // from the BluetoothLeService constants. Both cases send message 1 so the handler
            // reads the new state.
            DigitalPenActivity.connectionState = 1;
            activity.messageHandler.sendEmptyMessage(1);
        } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(str)) {
            DigitalPenActivity.connectionState = 0;
            activity.messageHandler.sendEmptyMessage(1);
        } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(str)) {
            // The service list is rebuilt before notifications are enabled.
            activity.buildServiceList(DigitalPenActivity.bleManager.getSupportedGattServices());
            activity.enableNotifications();
        } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(str)) {
            Log.e(activity.bleVersionLabel, paramIntent.getStringExtra(BluetoothLeService.EXTRA_DATA));
        }
    }
}
