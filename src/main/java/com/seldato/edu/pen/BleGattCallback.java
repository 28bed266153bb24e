/*
 * Relays GATT events for the pen link to the owning BluetoothLeService and its action listener.
 * Connection changes update the service's connectionState. A connect starts service discovery on
 * the service's current gatt. Successful discovery, successful reads and notifications are passed
 * on as ACTION_* codes to actionListener.onBroadcastReceived. When the current gatt disconnects,
 * it is closed through service.close() before the listener is told; a disconnect from a gatt that
 * is no longer the service's current one only closes that gatt. Descriptor writes, RSSI reads and
 * characteristic writes are only printed.
 */
package com.seldato.edu.pen;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

/**
 * callbacks for bluetooth gatt connection
 */
class BleGattCallback extends BluetoothGattCallback {
    /**
     * outer service
     */
    final BluetoothLeService service;

    /**
     * The same service instance is read and written by every callback. Its actionListener is
     * called without a null check, so the listener must be set before any event arrives.
     */
    BleGattCallback(BluetoothLeService bleService) {
        this.service = bleService;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        System.out.println("=======status:" + status);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.connectionState = BluetoothLeService.STATE_CONNECTED;
            service.actionListener.onBroadcastReceived(BluetoothLeService.ACTION_GATT_CONNECTED, null);
            Log.e(BluetoothLeService.TAG, "============Connected to GATT server.============");
            // Discovery is started on service.bluetoothGatt, not on the gatt argument. Its outcome
            // arrives later in onServicesDiscovered.
            boolean i = service.bluetoothGatt.discoverServices();
            Log.i(BluetoothLeService.TAG, "Attempting to start service discovery:" + i);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt != service.bluetoothGatt) {
            // An earlier gatt that the service has since replaced is only released.
            gatt.close();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.e(BluetoothLeService.TAG, "Disconnected from GATT server.===============");
            // The state is set and the gatt closed before the listener is told. A listener that
            // calls connect again therefore finds a null gatt and takes the new-gatt path.
            service.connectionState = BluetoothLeService.STATE_DISCONNECTED;
            service.close();
            service.actionListener.onBroadcastReceived(BluetoothLeService.ACTION_GATT_DISCONNECTED, null);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Only a successful discovery is announced. Any other status is logged, and nothing
        // further happens.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.actionListener.onBroadcastReceived(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED, null);
            Log.w(BluetoothLeService.TAG, "==============onServicesDiscovered received: " + status);
        } else {
            Log.w(BluetoothLeService.TAG, "onServicesDiscovered received:============== " + status);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        System.out.println("================onCharacteristicRead");
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Reads and onCharacteristicChanged notifications share ACTION_DATA_AVAILABLE, so the
            // listener cannot tell them apart by the action code.
            service.actionListener.onBroadcastReceived(BluetoothLeService.ACTION_DATA_AVAILABLE, characteristic);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        System.out.println("onDescriptorWriteonDescriptorWrite = " + status
                + ", descriptor =" + descriptor.getUuid().toString());
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        service.actionListener.onBroadcastReceived(BluetoothLeService.ACTION_DATA_AVAILABLE, characteristic);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        System.out.println("rssi = " + rssi);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        System.out.println("--------write success----- status:" + status);
    }
}
