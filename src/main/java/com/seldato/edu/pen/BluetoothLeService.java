/*
 * An Android bound service that owns at most one BluetoothGatt link to a pen at a time. Binding
 * calls initialize, which fetches the adapter from the system BluetoothManager. connect then
 * either reconnects the gatt it already has for the same address, or closes it and opens a new one
 * through connectGatt; in both cases BleGattCallback receives the events. That callback updates
 * connectionState and nulls bluetoothGatt via close() on disconnect, so every operation here
 * checks for a null gatt first. Reads, writes and notification setup only start requests, and
 * their results come back through the callback.
 */
package com.seldato.edu.pen;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * service for bluetooth connection , data communications and so on
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {

    /**
     * connection state flags
     * IDLE:ready
     * DISCONNECTED
     * CONNECTING
     * CONNECTED
     */
    public final static int STATE_DISCONNECTED = -1;
    /**
     * connectionState starts at STATE_DISCONNECTED (-1), not at this idle value.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_CONNECTING = 1;
    public final static int STATE_CONNECTED = 2;

    /**
     * callback actions constants for connection state broadcast
     */
    public final static String ACTION_GATT_CONNECTED = "com.seldato.edu.qd.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.seldato.edu.qd.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.seldato.edu.qd.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.seldato.edu.qd.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.seldato.edu.qd.EXTRA_DATA";

    /**
     * Package-visible so that BleGattCallback logs under the same tag.
     */
    static final String TAG = BluetoothLeService.class.getSimpleName();

    //connection parameters
    public final static UUID SERVICE_UUID = UUID.fromString(GattAttributes.SERVICE);
    public final static UUID CHARACTERISTIC_UUID = UUID.fromString(GattAttributes.CHARACTERISTIC);

    /**
     * connect sets CONNECTING, the callback sets CONNECTED or DISCONNECTED, and disconnect sets
     * DISCONNECTED at once. setConnectionState lets outside code write any value.
     */
    int connectionState = STATE_DISCONNECTED;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * This is the address of the last gatt created by connect. It is kept after close(), but the
     * reuse path also needs a non-null bluetoothGatt.
     */
    private String bluetoothDeviceAddress;
    /**
     * Package-visible so the callback can compare a disconnecting gatt with the current one. It is
     * null after close().
     */
    BluetoothGatt bluetoothGatt;

    /**
     * Receives every GATT event code from BleGattCallback.
     */
    PenBaseActivity actionListener;

    PenCallback dataListener;

    /**
     * setup {@link BluetoothAdapter}
     */
    public void setBluetoothAdapter(BluetoothAdapter bluetoothAdapter) {
        // The next initialize() overwrites this with the adapter from the BluetoothManager.
        this.bluetoothAdapter = bluetoothAdapter;
    }

    /**
     * gain connection state
     */
    public int getConnectionState() {
        return this.connectionState;
    }

    /**
     * set connection state
     */
    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    /**
     * setup bluetooth connection state listener
     */
    public void setActionListener(PenBaseActivity actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * send connection state broadcast
     */
    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * pass characteristic value to the data listener
     */
    private void broadcastCharacteristic(String action,
                                         BluetoothGattCharacteristic characteristic) {
        // action is not used here. The bytes passed on are the value the characteristic
        // object currently holds.
        byte[] value = characteristic.getValue();
        // dataListener is called without a null check, so setDataListener must be called first.
        this.dataListener.onDataReceived(value);
    }

    /**
     * setup data listener
     */
    public void setDataListener(PenCallback dataListener) {
        this.dataListener = dataListener;
    }

    private final BluetoothGattCallback gattCallback;

    public BluetoothLeService() {
        // One callback object serves every gatt this service creates. That is why it compares its
        // gatt argument with bluetoothGatt.
        this.gattCallback = new BleGattCallback(this);
    }

    /**
     * binder to bluetooth service
     */
    public class LocalBinder extends Binder {
        /**
         * Returns the service instance itself, so a client in the same process holding this binder
         * gets direct access to it.
         */
        BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind runs initialize again. Its boolean result is not checked here, so a missing
        // adapter shows up only as connect returning false.
        initialize();
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding releases the gatt through close().
        close();
        return super.onUnbind(intent);
    }

    /**
     * initialize the service with current bluetooth device adapter
     */
    public boolean initialize() {
        if (this.bluetoothManager == null) {
            // The literal "bluetooth" is the same key as Context.BLUETOOTH_SERVICE.
            this.bluetoothManager = ((BluetoothManager) getSystemService("bluetooth"));
            if (this.bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        // The manager is cached, but the adapter is fetched again on every call. This replaces any
        // adapter given to setBluetoothAdapter.
        this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        if (this.bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * attempt to connect given bluetooth address
     */
    public synchronized boolean connect(String address) {
        // Synchronized together with disconnect, so the two do not interleave on bluetoothGatt.
        boolean result = true;
        if ((this.bluetoothAdapter == null) || (address == null)) {
            Log.e(TAG, "====BluetoothAdapter not initialized or unspecified address.======================");
            return false;
        }
        // This path covers the same address with a live gatt, for example a second connect("A")
        // with no close in between. gatt.connect() reuses the existing object, and the state
        // becomes CONNECTING only if that request was accepted.
        if ((this.bluetoothDeviceAddress != null)
                && (address.equals(this.bluetoothDeviceAddress))
                && (this.bluetoothGatt != null)) {
            Log.e(TAG, "===========Trying to use an existing mBluetoothGatt for connection.");
            if (this.bluetoothGatt.connect()) {
                this.connectionState = STATE_CONNECTING;
            } else {
                result = false;
            }
            return result;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address rather than
        // returning null.
        BluetoothDevice device = this.bluetoothAdapter
                .getRemoteDevice(address);
        if (device == null) {
            Log.e(TAG, "======Device not found.  Unable to connect.");
            return false;
        }
        // A gatt left from another address is released first. autoConnect false asks for a direct
        // attempt to the device now.
        close();
        this.bluetoothGatt = device.connectGatt(this, false,
                this.gattCallback);
        Log.d(TAG, "+++++++++++++Trying to create a new connection.");
        // The address is stored only after connectGatt. The method returns true although the link
        // is not up yet; CONNECTED comes later from the callback.
        this.bluetoothDeviceAddress = address;
        this.connectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * disconnect current bluetooth connection
     */
    public synchronized void disconnect() {
        if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // The state is set before the request, and the gatt is not closed here. The callback
        // closes it when the disconnect event arrives.
        this.connectionState = STATE_DISCONNECTED;
        this.bluetoothGatt.disconnect();
    }

    /**
     * close current bluetooth connection
     */
    public void close() {
        // Calling this with no gatt does nothing. Nulling the field makes the next connect build a
        // new gatt.
        if (this.bluetoothGatt != null) {
            this.bluetoothGatt.close();
            this.bluetoothGatt = null;
        }
    }

    /**
     * write given bluetooth characteristic data
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This only queues the write; onCharacteristicWrite later just prints its status.
        this.bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * read given bluetooth characteristic data from remote device
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // The value comes back later through onCharacteristicRead as ACTION_DATA_AVAILABLE.
        this.bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * set notification for given characteristic and enable it on the remote descriptor
     */
    public void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        if ((this.bluetoothAdapter == null) || (this.bluetoothGatt == null)) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This enables local delivery of changes. The remote side sends them only after the client
        // configuration descriptor below has been written.
        this.bluetoothGatt.setCharacteristicNotification(
                characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        if (descriptor != null) {
            System.out.println("write descriptor");
            // The descriptor receives ENABLE_NOTIFICATION_VALUE whatever enabled is. The status of
            // the write is only printed in onDescriptorWrite.
            descriptor
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            this.bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * gain services supported by given remote bluetooth device
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null, not an empty list, when there is no gatt. Before discovery finishes, a
        // live gatt may still return an empty list.
        if (this.bluetoothGatt == null)
            return null;
        return this.bluetoothGatt.getServices();
    }

    /**
     * read rssi from remote connected device
     */
    public boolean readRemoteRssi() {
        if (this.bluetoothGatt == null)
            return false;
        // true means only that the request started. The value arrives in onReadRemoteRssi, which
        // prints it.
        return this.bluetoothGatt.readRemoteRssi();
    }
}
