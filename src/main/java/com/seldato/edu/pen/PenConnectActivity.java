/*
 * Screen that finds and connects a pen over either classic Bluetooth (penManager, whose states are
 * the PenCallbacks constants) or Bluetooth LE (bleManager), chosen by hasBluetoothLe.
 * checkBluetooth makes sure an adapter exists and is on, then opens BluetoothSearchActivity. Its
 * result picks the link type from the device name and starts a connect on a worker thread, or in
 * sync mode just passes the address back through AppConfig. Connection changes arrive in
 * handleStateChanged, which dismisses the loading dialog, sets the static connected flag and the
 * AppConfig flags, and removes the activity from ActivityStack. When a pen is already connected,
 * onResume shows a dialog about that device.
 */
package com.seldato.edu.pen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;

@SuppressLint("NewApi")
public class PenConnectActivity extends PenBaseActivity {

	/**
	 * Request codes told apart in the second switch of onActivityResult.
	 */
	private static final int REQUEST_SEARCH_DEVICE = 1;
	private static final int REQUEST_ENABLE_BLUETOOTH = 2;

	/**
	 * Result codes checked in onActivityResult for any request, before the request-specific
	 * handling.
	 */
	public static final int RESULT_CANCEL_SCAN = 3;
	public static final int RESULT_RETRY = 4;

	private RelativeLayout checkLayout;
	private Resources resources;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Canvas canvas;
	private Paint paint;
	private float viewWidth;
	private float viewHeight;
	private int drawWidth;
	private int drawHeight;
	/**
	 * Created in connectSelectedPen; dismissed in handleStateChanged on states 1 and 8.
	 */
	LoadingDialog progressDialog;
	/**
	 * Corner values passed to penDataManager.setBounds in initCalibration.
	 */
	float calibrationX0 = 5000;
	float calibrationY0 = 100;
	float calibrationX1 = -5361;
	float calibrationY1 = 13777;

	/**
	 * Static, so it is shared by every instance. onDestroy clears remoteDevice only while it is
	 * false.
	 */
	public static boolean connected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pen_connect_activity);
		resources = this.getResources();
		checkLayout = (RelativeLayout) findViewById(R.id.check_layout);
		checkBluetooth();

	}

	/**
	 * Also re-entered from onActivityResult once the user has enabled Bluetooth.
	 */
	public void checkBluetooth() {
		if (hasBluetoothLe) {
			bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		} else {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		// No adapter: only a toast is shown and the screen stays open.
		if (bluetoothAdapter == null) {

			Toast.makeText(this, R.string.device_not_supported,
					Toast.LENGTH_SHORT).show();

		} else {
			// The enable request answers in onActivityResult as REQUEST_ENABLE_BLUETOOTH.
			if (!bluetoothAdapter.isEnabled()) {

				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent,
						REQUEST_ENABLE_BLUETOOTH);

			} else {
				// A known device named "Sync" shows the Boogie Board dialog; a known device with
				// any other name leads to nothing here.
				if (remoteDevice != null) {
					if ("Sync".equals(remoteDevice.getName())) {
						showBoogieBoardDialog();
					}
				} else {
					initBluetooth();
					// On the classic path the search opens only when the manager is in STATE_NONE;
					// other classic states open nothing here.
					if (!hasBluetoothLe && penManager.getState() == PenCallbacks.STATE_NONE) {
						Intent serverIntent = new Intent(getApplicationContext(),BluetoothSearchActivity.class);
						startActivityForResult(serverIntent,REQUEST_SEARCH_DEVICE);
					} else {
						// -1: the digital pen is not connected
						if (bleManager != null && hasBluetoothLe && bleManager.getConnectionState() == -1) {
							Intent serverIntent = new Intent(getApplicationContext(),BluetoothSearchActivity.class);
							startActivityForResult(serverIntent,REQUEST_SEARCH_DEVICE);

						}

					}
				}

			}
		}

	}

	private void showBoogieBoardDialog() {
		if (remoteDevice == null) {
			Intent serverIntent = new Intent(getApplicationContext(),BluetoothSearchActivity.class);
			startActivityForResult(serverIntent, REQUEST_SEARCH_DEVICE);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_dialog_title);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage(resources.getString(R.string.bluetooth_connected_tip)
				+ "Boogie Board"
				+ resources.getString(R.string.bluetooth_disconnected_tip));

		// Positive starts SearchRetryClickListener; negative dismisses the dialog and finishes the
		// screen.
		builder.setPositiveButton(R.string.alert_positive_text,
				new SearchRetryClickListener(this));
		builder.setNegativeButton(R.string.alert_negative_text,
				new ExitClickListener(this));
		builder.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The classic and LE checks are separate, so each connected manager shows its own dialog.
		if (penManager.getState() == PenCallbacks.STATE_CONNECTED) {
			showDeviceDialog(remoteDevice);
		}
		if (bleManager != null && hasBluetoothLe) {
			if (bleManager.getConnectionState() == BluetoothAdapter.STATE_CONNECTED) {
				showDeviceDialog(remoteDevice);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs for every request code: a cancelled scan shows a toast, and both codes remove this
		// activity before the request switch below.
		switch (resultCode) {
		case RESULT_CANCEL_SCAN:
			Toast.makeText(getApplicationContext(),
					R.string.cancel_scan_bluetooth, Toast.LENGTH_SHORT).show();
			ActivityStack.getInstance().removeActivity(this);
			break;
		case RESULT_RETRY:
			ActivityStack.getInstance().removeActivity(this);
			break;
		default:
			break;
		}

		switch (requestCode) {
		case REQUEST_SEARCH_DEVICE:
			if (resultCode == Activity.RESULT_OK) {

				macAddress = data.getExtras().getString("ADDRESS");
				String name = data.getExtras().getString("NAME");
				// The name decides the link: exactly "Mobile Pen" gives classic, a name starting
				// with "Digital" gives LE, and "Sync" in any case gives classic plus sync mode.
				// Other names leave hasBluetoothLe unchanged.
				if (name != null) {
					if ("Mobile Pen".equals(name)) {
						hasBluetoothLe = false;
					} else if (name.startsWith("Digital")) {
						hasBluetoothLe = true;
					} else if ("Sync".equalsIgnoreCase(name)) {
						hasBluetoothLe = false;
						AppConfig.syncMode = true;

					}
				}

				// Connect first, then calibrate; nothing happens without an address.
				if (macAddress != null) {
					connectSelectedPen();
					initCalibration();
				}
			}
			break;

		case REQUEST_ENABLE_BLUETOOTH:
			// Refused: a toast is shown and the screen is removed. Accepted: the checks run again
			// from the start.
			if (resultCode != Activity.RESULT_OK) {
				showToast("未开启蓝牙");

				ActivityStack.getInstance().removeActivity(this);
			} else {
				checkBluetooth();
			}
			break;

		default:
			break;
		}
	}

	private void connectSelectedPen() {
		// This fixed address string only shows a toast; no connection is attempted.
		if ("00:00:00:00:00:00".equals(macAddress)) {
			showToast("请选择数码笔");
		} else {
			// In sync mode no loading dialog is shown; the address is only handed back.
			if (AppConfig.syncMode) {
				returnSelectedAddress();
			} else {
				progressDialog = new LoadingDialog(this, "正在连接中...");
				progressDialog.show();
				if (!hasBluetoothLe) {
					connectMobilePen();
				} else {
					connectDigitalPen();
				}

			}
		}
	}


	private void connectDigitalPen() {
		// The listener is set before any connect starts, so state callbacks reach this activity.
		bleManager.setActionListener(this);
		// -1 and 0 call connectPen, 2 calls disconnectPen, and every other state does nothing;
		// each task runs on its own thread.
		switch (bleManager.getConnectionState()) {
		case -1:
			new Thread(new DigitalPenRestartTask(this)).start();
			break;
		case 0:
			new Thread(new DigitalPenConnectTask(this)).start();
			break;
		case 2:
			new Thread(new DigitalPenReconnectTask(this)).start();
			break;
		default:
			break;
		}
	}

	private void connectMobilePen() {
		// CONNECTED and CONNECTING call disconnectPen, LISTEN disconnects on this thread and then
		// connects on a worker, and STATE_NONE stops the manager before connecting.
		switch (penManager.getState()) {
		case PenCallbacks.STATE_CONNECTED:
			new Thread(new MobilePenReconnectTask(this)).start();
			break;
		case PenCallbacks.STATE_CONNECTING:
			new Thread(new MobilePenRestartTask(this)).start();
			break;
		case PenCallbacks.STATE_LISTEN:
			disconnectPen();
			new Thread(new MobilePenConnectTask(this)).start();
			break;
		case PenCallbacks.STATE_NONE:
			new Thread(new MobilePenResetTask(this)).start();
		default:
			break;
		}
	}

	/**
	 * The address goes back through the static AppConfig field, which the caller reads after
	 * finish.
	 */
	private void returnSelectedAddress() {
		AppConfig.selectedPenAddress=macAddress;
		finish();
	}

	private void showDeviceDialog(final BluetoothDevice remoteDevice) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_dialog_title);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage(resources
				.getString(R.string.bluetooth_connected_tip)
				+ remoteDevice.getName()
				+ resources.getString(R.string.bluetooth_disconnected_tip));
		builder.setPositiveButton(R.string.alert_positive_text,
				new ReconnectClickListener(this));
		// Negative leads to ConnectCancelListener, which sets connected, so onDestroy keeps
		// remoteDevice.
		builder.setNegativeButton(R.string.alert_negative_text,
				new ConnectCancelListener(this));
		builder.show();
	}

	private void initCalibration() {

		// The view width is the screen width minus 122 dp. Example: 1920 px wide, with dpToPx(122)
		// returning 244, gives 1676.
		viewWidth = StorageConfig.peekInstance().getScreenWidth()
				- StorageConfig.peekInstance().dpToPx(122);
		viewHeight = StorageConfig.peekInstance().getScreenHeight();

		// Bounds go first because PenDataManager.setScreenSize divides by the spans and uses
		// the orientation that setBounds stores.
		penDataManager.setBounds(calibrationX0, calibrationY0, calibrationX1,
				calibrationY1);
		penDataManager.setScreenSize(viewWidth, viewHeight);

	}

	private void drawBackground() {
		try {
			canvas = surfaceHolder.lockCanvas();
			canvas.drawColor(Color.rgb(51, 51, 51));
			paint = new Paint();
			paint.setColor(Color.rgb(204, 204, 204));
			// The smaller of the two ratios is chosen so the rectangle fits. Example: draw area
			// 1000x600 with width 200 and height 100 gives ratios 5 and 6, so scale is 5 and the
			// rectangle is 1000x500.
			float scale;
			if (drawWidth / penDataManager.width >= drawHeight
					/ penDataManager.height) {
				scale = drawHeight / penDataManager.height;
			} else {
				scale = drawWidth / penDataManager.width;
			}
			canvas.drawRect(0, 0, penDataManager.width * scale,
					penDataManager.height * scale, paint);

			surfaceHolder.unlockCanvasAndPost(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handleStateChanged() {
		// Connection state value delivered to this activity; 1 is connected and 8 is a cancelled
		// connect.
		switch (connectionState) {
		// Both managers go back to their idle values (0 is PenCallbacks.STATE_NONE). The shared
		// flags are cleared and the activity closes. The same ends a classic link that was lost (2)
		// or could not be made (3), and a dropped LE link (0).
		case 0: case 2: case 3:
		case -1:
			// connection lost; as in the recorder, the next visit searches again
			endLostLink();
			connected = false;
			remoteDevice = null;
			ActivityStack.getInstance().removeActivity(this);
			break;
		case 1:
			// connected
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Success marks both AppConfig flags, then posts the removal of the screen 300 ms
			// later instead of removing it at once.
			connected = true;
			Toast.makeText(getApplicationContext(),R.string.connect_bluetooth_ok, Toast.LENGTH_SHORT).show();
			messageHandler.postDelayed(new ConnectedRefreshTask(this), 300);
			AppConfig.penConnected = true;
			AppConfig.penReady = true;
			break;
		case 8:
			// connecting was cancelled
			if (progressDialog != null) {
				// The cancel is acted on only when a loading dialog exists; the disconnect runs on
				// a new thread to keep I/O off the UI thread.
				new CancelConnectThread(PenConnectActivity.this).start();
				Toast.makeText(getApplicationContext(), "连接取消",
						Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
				ActivityStack.getInstance().removeActivity(this);
			}
			// penConnected is cleared in state 8 even without a loading dialog.
			AppConfig.penConnected = false;
		default:
			break;
		}

	}

	/**
	 * Sizes the check area from the screen and passes the view size to penDataManager.
	 */
	private void setupSurfaceView() {
		surfaceView = (SurfaceView) findViewById(R.id.sur_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new PenSurfaceCallback());

		viewWidth = StorageConfig.peekInstance().getScreenWidth()
				- StorageConfig.peekInstance().dpToPx(122);
		viewHeight = StorageConfig.peekInstance().getScreenHeight();
		// The draw area keeps the view's height-to-width ratio. Example: a 1000x800 view gives
		// 0.8, so a drawWidth of 700 gives a drawHeight of 560.
		float hwRatio = viewHeight / viewWidth;
		// drawWidth comes from the screen height, minus 20 dp.
		drawWidth = StorageConfig.peekInstance().getScreenHeight()
				- StorageConfig.peekInstance().dpToPx(20);
		drawHeight = (int) (hwRatio * drawWidth);
		LayoutParams params = new LayoutParams(drawWidth, drawHeight);
		checkLayout.setLayoutParams(params);

		// The surface gets its own params object with the same size as the layout.
		LayoutParams tmpparams = new LayoutParams(drawWidth, drawHeight);
		surfaceView.setLayoutParams(tmpparams);

		// Per the order noted in initCalibration, this call expects setBounds to have run before.
		penDataManager.setScreenSize(viewWidth, viewHeight);

	}

	/**
	 * Paints the background once, when the surface is created; the other callbacks do nothing.
	 */
	class PenSurfaceCallback implements Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			drawBackground();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

		}

	}

	@Override
	protected void onDestroy() {
		// Unless a link was kept, the device is forgotten, so the next checkBluetooth takes the
		// search path.
		if (!connected) {
			remoteDevice=null;
		}
		super.onDestroy();
	}
}
