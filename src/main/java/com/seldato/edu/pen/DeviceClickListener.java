/*
 * Handles a tap on a listed pen in BluetoothSearchActivity. It stops BLE scanning and classic
 * discovery and saves the pen's name and address to preferences. It then returns them as the NAME
 * and ADDRESS extras with RESULT_OK and finishes the activity.
 */
package com.seldato.edu.pen;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldato.edu.R;
import com.seldato.edu.model.TitledPair;
import com.seldato.edu.util.PreferenceHelper;

import java.util.Set;

/**
 * save the selected device and return it to the caller
 */
class DeviceClickListener implements AdapterView.OnItemClickListener {
    /**
     * outer activity
     */
    final BluetoothSearchActivity activity;

    DeviceClickListener(BluetoothSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // stopLeScan runs only when the BLE scan was in use. Discovery is cancelled either way,
        // since StopScanTask may have started it after the BLE phase.
        if (activity.useBleScan) {
            activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
        }
        activity.bluetoothAdapter.cancelDiscovery();

        view.setBackgroundDrawable(
                activity.getResources().getDrawable(R.drawable.ico_nav_down));
        // position indexes activity.devices, so that list must keep the same order as the rows
        // shown. Each TitledPair holds the name as key and the address as value.
        TitledPair device = activity.devices.get(position);
        PreferenceHelper.putString(activity, PreferenceHelper.BLUETOOTH_NAME_KEY, device.getKey());
        PreferenceHelper.putString(activity, PreferenceHelper.BLUETOOTH_ADDRESS_KEY, device.getValue());
        activity.bluetoothAdapter = PenBaseActivity.bluetoothAdapter;
        Set<BluetoothDevice> bts = activity.bluetoothAdapter.getBondedDevices();
        if (bts.size() > 0) {
            for (BluetoothDevice btd : bts) {
                if (!btd.getAddress().equals(device.getValue())) {
                    continue;
                }
            }
        }

        // resultCode 1 marks a chosen pen; DiscoveryReceiver sets 3 when none was found.
        activity.resultCode = 1;
        Intent tmpintent = new Intent();
        tmpintent.putExtra("ADDRESS", device.getValue());
        tmpintent.putExtra("NAME", device.getKey());
        activity.setResult(Activity.RESULT_OK, tmpintent);
        activity.finish();
    }
}
