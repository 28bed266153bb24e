/*
 * Base screen for pen-driven activities: it chooses between a Bluetooth LE service and a classic
 * pen manager, connects or disconnects the pen at macAddress, and turns link events into state
 * codes. The managers, adapter, device, connection state and PenDataManager are static, so every
 * subclass instance shares one link. Link events arrive either as GATT broadcast actions through
 * onBroadcastReceived or as codes posted to messageHandler. PenMessageHandler stores each code and
 * calls the subclass hook handleStateChanged. After service discovery, the characteristics are
 * grouped per service and all subscribed, and incoming values go to the PenCallback given to
 * setDataListener.
 */
package com.seldato.edu.pen;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.model.AccountInfo;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.player.PlayerActivity;
import com.seldato.edu.record.CommandRecorder;
import com.seldato.edu.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 笔连接基类
 * 
 */
@SuppressLint("NewApi")
public abstract class PenBaseActivity extends PlayerActivity {
	// 连接状态:1=已连接,2=连接中,0=未连接,3查找服务中
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTED = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_DISCOVERING = 3;
	public static final int STATE_UNKNOWN = -1;
	public static final int STATE_ERROR = 4;
	public static final int STATE_NOTIFYING = 5;
	public static final int STATE_WRITING = 6;
	public static final int STATE_READING = 7;
	public static final int STATE_IDLE = 8;

	/**
	 * Set by connectPen and cleared by disconnectPen; while it is set, its name can override the
	 * LE or classic choice in initBluetooth.
	 */
	public static BluetoothDevice remoteDevice;
	// 是否支持低功耗4.0蓝牙
	protected static boolean hasBluetoothLe;
	// 蓝牙是否开启
	protected static boolean bleEnabled;
	// 需要连接的笔的mac地址
	protected static String macAddress = "00:00:00:00:00:00";
	// 本应用的蓝牙适配器
	protected static BluetoothAdapter bluetoothAdapter = null;
	protected static PenCallbacks penManager = null;
	protected static BluetoothLeService bleManager = null;
	/**
	 * Shared by all instances and written by both onBroadcastReceived and PenMessageHandler, which
	 * stores every code it receives, including -1 from disconnectPen.
	 */
	protected static int connectionState = STATE_DISCONNECTED;
	// 笔消息处理器
	public static PenDataManager penDataManager = null;
	/**
	 * Filled in onCreate from the stored screen size.
	 */
	protected int pageWidth, pageHeight;
	private String userId;
	private boolean isRemote = false;
	// 消息处理
	public final Handler messageHandler = new PenMessageHandler(this);
	// 特征集合，按服务分组
	protected ArrayList<ArrayList<BluetoothGattCharacteristic>> characteristicGroups = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
	private PenCallback dataListener;
	private Intent launchIntent;
	private final String KEY_NAME = "NAME";
	private final String KEY_UUID = "UUID";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initBluetooth must run first because it creates penManager when none exists; without it
		// the next line would throw on a null manager.
		initBluetooth();
		penManager.setHandler(messageHandler);
		// A start from another app may come to a new process: the user is saved, and the app's
		// services set up, before anything reads them.
		launchIntent = getIntent();
		isRemote = launchIntent.getBooleanExtra("isRemote", false);
		if (isRemote) {
			userId = launchIntent.getStringExtra("userID");
			saveRemoteUser(userId);
		}
		pageWidth = StorageConfig.peekInstance().getScreenWidth();
		pageHeight = StorageConfig.peekInstance().getScreenHeight();
		// The calibration is kept from one pen screen to the next.
		if (penDataManager == null) {
			penDataManager = new PenDataManager();
		}
	}

	protected void initBluetooth() {
		// 判断机器是否支持 低耗蓝牙
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			hasBluetoothLe = false;
		} else {
			hasBluetoothLe = true;
		}
		// 手写迪板卡
		if (remoteDevice != null) {
			// String.valueOf turns a null device name into the text "null", which matches neither
			// prefix, so the feature check stands.
			String name = String.valueOf(remoteDevice.getName());
			// A name prefix overrides the system feature check: "Mobile" forces the classic
			// manager and "Digital" forces the LE service.
			if (name.startsWith("Mobile")) {
				hasBluetoothLe = false;
			} else if (name.startsWith("Digital")) {
				hasBluetoothLe = true;
			}
		}
		// 当wacom管理无实例时，则创建
		if (penManager == null) {
			penManager = new PenCallbacks();
		}
		// 当ble管理无实例时，则创建
		if (hasBluetoothLe && bleManager == null) {
			bleManager = new BluetoothLeService();
		}
	}

	private void saveRemoteUser(String userId) {
		CommonUtils.initServices(this);
		AccountInfo user = new AccountInfo();
		user.setUserId(userId);
		StorageConfig.peekInstance().setCurrentUser(user);
		AppSettings lesson = new AppSettings();
		// Grade and subject are left empty for a launch from another app.
		lesson.setGradeId("");
		lesson.setSubjectId("");
		StorageConfig.peekInstance().setCurrentLesson(lesson);
		CommandRecorder.getInstance();
	}

	protected void stopPenManager() {
		penManager.stop();
	}

	/** 连接wacom */
	protected void connectPen() {
		try {
			// Nothing happens while the adapter is off; any exception is swallowed and no state
			// message is sent.
			if (bluetoothAdapter.isEnabled()) {
				remoteDevice = bluetoothAdapter.getRemoteDevice(macAddress);
				// The LE service takes the adapter and the address, while the classic manager
				// takes the device looked up above.
				if (hasBluetoothLe && bleManager != null) {
					bleManager.setBluetoothAdapter(bluetoothAdapter);
					bleManager.connect(macAddress);
				} else if (penManager != null) {
					penManager.connect(remoteDevice);
				}
			}
		} catch (Exception e) {
		}
	}

	/** 注销笔连接 */
	protected void disconnectPen() {
		try {
			// If the LE disconnect throws, the rest of the block, including penManager.stop and
			// clearing remoteDevice, is skipped.
			if (bleManager != null) {
				bleManager.disconnect();
			}
			penManager.stop();
			remoteDevice = null;
		} catch (Exception e) {
		}
		// Sent outside the try, so it goes out even after a failure: -1 is STATE_UNKNOWN, which
		// PenMessageHandler stores and passes to handleStateChanged on the handler's own thread,
		// even when this method runs on DisconnectRunnable's worker thread.
		messageHandler.sendEmptyMessage(-1);
	}

	/**
	 * 处理状态变更
	 */
	protected void handleStateChanged() {

	}

	/** A lost link: both managers go back to their idle values and the shared flags are cleared. */
	protected void endLostLink() {
		penManager.setState(0);
		if (bleManager != null) {
			bleManager
					.setConnectionState(-1);
		}

		// Toast needs a thread with a Looper, so this method must run on the UI thread or another
		// Looper thread.
		Toast.makeText(getApplicationContext(), "蓝牙笔连接已经断开",
				Toast.LENGTH_SHORT).show();
		AppConfig.penConnected = false;
		AppConfig.penReady = false;
	}

	/**
	 * Reads data[0] as the low byte and data[1] as the high byte; for example, {0x34, 0x12} gives
	 * 0x1234 (4660) and {0xFF, 0xFF} gives -1 after the cast to short. data needs at least two
	 * bytes.
	 */
	public short readShortLE(byte[] data) {
		// return int based on first 2 bytes of data
		return (short) (((data[1] & 0xFF) << 8) | (data[0] & 0xFF));
	}

	/**
	 * Masking after the shift undoes sign extension: for (byte) 0xA5, b >> 4 is 0xFFFFFFFA, & 0x0F
	 * leaves 0xA, and the low nibble is 5, giving "A5".
	 */
	public String byteToHex(byte b) {
		String HEX = "0123456789ABCDEF";
		String h = HEX.charAt((b >> 4) & 0x0F) + "" + HEX.charAt(b & 0x0F);
		return h;
	}

	protected void startBlink(View view, int during) {
		if (view != null) {
			// Fades from full to 30% opacity over during milliseconds, then reverses without end,
			// so the view pulses until stopBlink clears it.
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
			alphaAnimation.setDuration(during);
			alphaAnimation.setInterpolator(new LinearInterpolator());
			alphaAnimation.setRepeatCount(Animation.INFINITE);
			alphaAnimation.setRepeatMode(Animation.REVERSE);
			view.startAnimation(alphaAnimation);
		}
	}

	protected void stopBlink(View view) {
		if (view != null) {
			view.clearAnimation();
		}
	}

	/**
	 * 广播接收 连接级注册
	 */
	public void onBroadcastReceived(String action, BluetoothGattCharacteristic characteristic) {
		// 连接状态，数据接收
		if ("com.seldato.edu.qd.ACTION_GATT_CONNECTED".equals(action)) {
			// connectionState is set here and set again by the handler when the posted message
			// arrives; both writes store the same value.
			connectionState = STATE_CONNECTED;
			messageHandler.sendEmptyMessage(STATE_CONNECTED);
		} else if ("com.seldato.edu.qd.ACTION_GATT_DISCONNECTED".equals(action)) {
			connectionState = STATE_DISCONNECTED;
			messageHandler.sendEmptyMessage(STATE_DISCONNECTED);
		} else if ("com.seldato.edu.qd.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
			// Order matters: buildServiceList fills characteristicGroups, which
			// enableNotifications then walks.
			buildServiceList(bleManager.getSupportedGattServices());
			enableNotifications();
		} else if ("com.seldato.edu.qd.ACTION_DATA_AVAILABLE".equals(action) && characteristic != null) {
			// setDataListener must have been called first, because dataListener is not checked for
			// null.
			dataListener.onDataReceived(characteristic.getValue());
		}
	}

	/**
	 * 利用数据监听接收数据
	 * 
	 * @param listener
	 */
	protected void setDataListener(PenCallback listener) {
		dataListener = listener;
	}

	/** 构造服务列表 */
	protected void buildServiceList(List<BluetoothGattService> gattServices) {
		// A null list returns early and keeps the previous characteristicGroups.
		if (gattServices == null)
			return;
		String uuid = null;
		ArrayList<Map<String, String>> gattServiceData = new ArrayList<Map<String, String>>();
		ArrayList<ArrayList<Map<String, String>>> gattCharacteristicData = new ArrayList<ArrayList<Map<String, String>>>();
		// A fresh list replaces the old one, so groups from an earlier discovery never mix with
		// new ones.
		characteristicGroups = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
		// Loops through available GATT Services.
		for (BluetoothGattService gattService : gattServices) {
			Map<String, String> currentServiceData = new HashMap<String, String>();
			uuid = gattService.getUuid().toString();
			// A UUID not known to GattAttributes gets the fallback label.
			currentServiceData.put(KEY_NAME, GattAttributes.lookup(uuid, "未知服务"));
			currentServiceData.put(KEY_UUID, uuid);
			gattServiceData.add(currentServiceData);
			ArrayList<Map<String, String>> gattCharacteristicGroupData = new ArrayList<Map<String, String>>();
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();
			// Loops through available Characteristics.
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				charas.add(gattCharacteristic);
				currentServiceData = new HashMap<String, String>();
				uuid = gattCharacteristic.getUuid().toString();
				currentServiceData.put(KEY_NAME, GattAttributes.lookup(uuid, "未知的特性"));
				currentServiceData.put(KEY_UUID, uuid);
				gattCharacteristicGroupData.add(currentServiceData);
			}
			// Each service adds one group, even an empty one, which keeps group indexes aligned
			// with gattServices.
			characteristicGroups.add(charas);
			gattCharacteristicData.add(gattCharacteristicGroupData);
		}
	}

	protected void enableNotifications() {
		for (ArrayList<BluetoothGattCharacteristic> arrayList : characteristicGroups) {
			for (BluetoothGattCharacteristic characteristic : arrayList) {
				System.out.println("========enable notification");
				// Every characteristic is subscribed, with no check of its properties.
				bleManager.setCharacteristicNotification(characteristic, true);
			}
		}
	}
}
