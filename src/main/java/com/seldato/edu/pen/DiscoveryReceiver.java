/*
 * Handles classic Bluetooth discovery broadcasts for BluetoothSearchActivity. Each found device
 * whose name starts with Mobile, Digital or Sync is added to the activity's list. Suppose
 * discovery finishes with an empty list while enabledFlag is set. The receiver then shows a toast,
 * sets resultCode to 3, finishes any PenConnectActivity and closes the search.
 */
package com.seldato.edu.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seldato.edu.fremework.ActivityStack;

/**
 * receiver to listen device discovery broadcast
 */
class DiscoveryReceiver extends BroadcastReceiver {

    /**
     * outer activity
     */
    final BluetoothSearchActivity activity;

    DiscoveryReceiver(BluetoothSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {

            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String deviceName = device.getName();
            if (null != deviceName) {
                Log.e("RECEIVER_DEVICE",
                        "扫描到的设备是===================" + deviceName);
                if (deviceName.startsWith("Mobile")) {
                    activity.addDevice(device.getName(),
                            device.getAddress());
                } else if (deviceName.startsWith("Digital")) {
                    activity.addDevice(device.getName(),
                            device.getAddress());
                } else if (deviceName.startsWith("Sync")) {
                    activity.addDevice(device.getName(),
                            device.getAddress());
                }
            }
            // resultCode becomes 1 for every found device, including devices skipped because of
            // their name.
            activity.resultCode = 1;
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // enabledFlag is cleared below, so the no-pen path runs at most once even if more
            // finish broadcasts arrive.
            if (activity.devices.size() == 0 && activity.enabledFlag) {
                activity.showToast("未找到对应的蓝牙笔");
                activity.resultCode = 3;
                ActivityStack.getInstance().finishActivitiesOf(PenConnectActivity.class);
                activity.enabledFlag = false;
                activity.close();
            }
        }
    }
}
