/*
 * A client binds in-process through LocalBinder, sets the board and the listener, then sets state
 * 4. That starts a background thread which opens an RFCOMM socket and reads board reports until
 * the state changes. Each report is a type byte, a length byte and that many payload bytes. Its
 * point is scaled into the calibrated range held by PenBaseActivity's shared PenDataManager. Any
 * other state, including the 0 set on destroy, closes the socket; the blocked read then fails and
 * the thread ends.
 */
package com.seldato.edu.sync.android;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.seldato.edu.pen.PenBaseActivity;
import com.seldato.edu.pen.PenCallback;
import com.seldato.edu.pen.PenDataManager;

import java.io.DataInputStream;
import java.util.UUID;

/**
 * Streams what is written on a Sync board: state 4 connects to the board and turns each status
 * report into a pen record (0x80, 0x81 while the stylus touches, else 0x88, then x and y,
 * little-endian) for the listener. Other states stop the stream.
 */
public class SyncStreamingService extends Service {
	public static final int STATE_STREAMING = 4;
	private static final UUID SERIAL = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
	private final IBinder binder = new LocalBinder();
	private PenCallback listener;
	private BluetoothDevice device;
	private BluetoothSocket socket;
	/**
	 * The streaming thread reads this on every loop, and any failure inside stream() resets it to
	 * 0.
	 */
	private int state;

	public class LocalBinder extends Binder {
		public SyncStreamingService getService() {
			return SyncStreamingService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void setListener(PenCallback listener) {
		this.listener = listener;
	}

	public void setDevice(BluetoothDevice device) {
		this.device = device;
	}

	public int getState() {
		return state;
	}

	/**
	 * Call setDevice and setListener first: with either one null, stream() throws and the catch
	 * only sets state to 0.
	 */
	public synchronized void setState(int state) {
		this.state = state;
		if (state == STATE_STREAMING) {
			new Thread(new Runnable() {
				public void run() {
					stream();
				}
			}).start();
		} else if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void stream() {
		try {
			socket = device.createRfcommSocketToServiceRecord(SERIAL);
			socket.connect();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (state == STATE_STREAMING) {
				byte type = in.readByte();
				byte size = in.readByte();
				// Masking reads the length byte as 0 to 255, so 0xFF gives 255 bytes rather than a
				// negative array size.
				byte[] payload = new byte[size & 0xFF];
				in.readFully(payload);
				StatusPacket status = new StatusPacket(type, size, payload);
				// The point's place on the board, in the pen's calibrated units, so that it lands at
				// the same place on the page. The listener swaps the axes of a swapped calibration.
				PenDataManager pen = PenBaseActivity.penDataManager;
				float across = status.getAxisX() / StatusPacket.WIDTH_LIMIT, down = status.getAxisY() / StatusPacket.HEIGHT_LIMIT;
				boolean swapped = pen.orientation == 2;
				// Example: across 0.5 with minX 0 and maxX 1000 gives x 500, which is sent low
				// byte first as 0xF4 then 0x01.
				long x = Math.round(pen.minX + (swapped ? down : across) * (pen.maxX - pen.minX));
				long y = Math.round(pen.minY + (swapped ? across : down) * (pen.maxY - pen.minY));
				// Both bits must be set to give 0x81; either one alone gives 0x88.
				int contact = PointTracker.FLAG_SELECT | PointTracker.FLAG_MASK;
				listener.onDataReceived(new byte[] { (byte) 0x80, (byte) ((status.getFlags() & contact) == contact ? 0x81 : 0x88),
						(byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8) });
			}
		} catch (Exception e) {
			state = 0;
		}
	}

	@Override
	public void onDestroy() {
		setState(0);
		super.onDestroy();
	}
}
