package devices;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.seldato.edu.pen.GattAttributes;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the digital pens the app pairs with. A pen is a device and is not rebuilt here: this
 * plays one through Robolectric's Bluetooth shadows. A classic "Mobile Pen" is bonded and answers
 * the serial-port link that the app opens; a Bluetooth LE "Digital Pen" is found by a scan, takes
 * the GATT link and notifies its data characteristic. Either way what the pen writes reaches the
 * app as the 6-byte records it parses: 0x80, a code (0x81 while the tip is on the paper, 0x88 when
 * it lifts), then x and y as 16-bit little-endian pen units. A "Sync" board, found by a
 * discovery, streams status reports on the same kind of link: a type byte, a size byte, then
 * x, y and stylus pressure as 16-bit little-endian values and a flag byte.
 */
public final class StandInPen {
	public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public static final int DOWN = 0x81;
	public static final int UP = 0x88;

	public final BluetoothDevice device;
	private BluetoothGattCharacteristic data;

	private StandInPen(String name, String address) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
	}

	/** A classic pen, already bonded with this phone. */
	public static StandInPen mobilePen(String address) {
		StandInPen pen = new StandInPen("Mobile Pen", address);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(pen.device));
		return pen;
	}

	/** A Sync board in range, not yet bonded: a discovery finds it. */
	public static StandInPen syncBoard(String address) {
		return new StandInPen("Sync", address);
	}

	/** Sends one status report of the board: the stylus at (x, y), pressing with the given force (touching while above 0). */
	public void report(int x, int y, int pressure) throws IOException {
		byte touching = (byte) (pressure > 0 ? 1 | 4 : 0);
		shadowOf(device.createRfcommSocketToServiceRecord(SERIAL_PORT)).getInputStreamFeeder().write(new byte[] { 1, 7,
				(byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8), (byte) pressure, (byte) (pressure >> 8), touching });
	}

	/** A Bluetooth LE pen: the phone has LE, and the pen answers a scan. */
	public static StandInPen digitalPen(String address) {
		StandInPen pen = new StandInPen("Digital Pen", address);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		pen.data = new BluetoothGattCharacteristic(UUID.fromString(GattAttributes.CHARACTERISTIC),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		pen.data.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		return pen;
	}

	/** Answers a discovery the way a pen in range does. */
	public void answerDiscovery(Context context) {
		context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
	}

	/** Answers a running LE scan. */
	public void answerScan() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
	}

	/** Takes the GATT link the app has opened and offers the pen's data service. */
	public void acceptGatt() {
		BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
		BluetoothGattService service = new BluetoothGattService(UUID.fromString(GattAttributes.SERVICE),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(data);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).allowCharacteristicNotification(data);
		shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
	}

	/** A classic pen switched off: the link the app opens is refused. */
	public void switchOff() throws IOException {
		device.createRfcommSocketToServiceRecord(SERIAL_PORT).close();
	}

	/** A classic pen gone out of range: the stream of its open link ends. */
	public void loseLink() throws IOException {
		shadowOf(device.createRfcommSocketToServiceRecord(SERIAL_PORT)).getInputStreamFeeder().close();
	}

	/** Sends one record: the tip at (x, y), touching or lifted. */
	public void write(int code, int x, int y) throws IOException {
		byte[] record = { (byte) 0x80, (byte) code, (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8) };
		if (data == null) {
			shadowOf(device.createRfcommSocketToServiceRecord(SERIAL_PORT)).getInputStreamFeeder().write(record);
		} else {
			BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
			data.setValue(record);
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
		}
	}
}
