/*
 * Lists Bluetooth devices for the user to pick: paired devices first, then devices found by
 * classic discovery or, when the static LE flag was set as this activity was created, by a BLE
 * scan. Both routes feed addDevice, which keeps the devices list and its adapter in step and drops
 * repeated addresses. Scanning starts only after a RESULT_OK reply to request code 2. onDestroy
 * stops scanning, unregisters the receiver if startScanning registered it, and then either reports
 * resultCode or cancels, depending on that field.
 */
package com.seldato.edu.pen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.adapter.BluetoothListAdapter;
import com.seldato.edu.fremework.ActivityStack;
import com.seldato.edu.fremework.BaseActivity;
import com.seldato.edu.model.TitledPair;
import com.seldato.edu.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 搜索蓝牙
 * 
 */
@SuppressLint("NewApi")
public class BluetoothSearchActivity extends BaseActivity implements
		View.OnClickListener {
	// 取消
	private Button cancelButton = null;
	// 区分ActivityResult返回的Request Code
	private final int requestCode = 2;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it, such as the delayed
	 * StopScanTask, run on that thread.
	 */
	Handler uiHandler;
	BluetoothAdapter bluetoothAdapter;
	private ListView deviceList;// 设备列表

	private String storedName;// 上次设备名
	private String storedAddress;// 上次地址

	/*声明一个为了兼容4.3以上和以下统一的标识，用来判断是否支持4.3以上新特性*/
	boolean useBleScan = PenBaseActivity.hasBluetoothLe;
	@SuppressLint("NewApi")
	BluetoothAdapter.LeScanCallback leScanCallback;
	private BluetoothListAdapter deviceAdapter;
	List<TitledPair> devices;//设备列表
	/** Listener for the list view user click action */
	private AdapterView.OnItemClickListener itemClickListener = new DeviceClickListener(this);
	private final String paperMobile = "Mobile";
	private final String paperDigital = "Digital";
	private final String paperSync = "Sync";
	/**
	 * Starts at 0, which equals Activity.RESULT_CANCELED, so onDestroy takes the cancel branch
	 * unless this field has been changed; the cancel button sets it to 1.
	 */
	int resultCode;
	/** Set once startScanning has registered discoveryReceiver. */
	private boolean receiverRegistered;
	boolean enabledFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_search);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);

		devices = new ArrayList<TitledPair>();
		deviceList = (ListView) findViewById(R.id.printerlist);
		deviceAdapter = new BluetoothListAdapter(this,devices);
		deviceList.setAdapter(deviceAdapter);
		deviceList.setOnItemClickListener(itemClickListener);// ListView条目点击监听
		storedName = PreferenceHelper.getString(this, PreferenceHelper.BLUETOOTH_NAME_KEY);
		storedAddress = PreferenceHelper.getString(this,PreferenceHelper.BLUETOOTH_ADDRESS_KEY);
		uiHandler = new Handler();

		// The LE callback is built once and reused, so the object passed to startLeScan is the
		// same one passed to stopLeScan in onDestroy.
		if (useBleScan && leScanCallback == null)
			leScanCallback = new LeScanListener(this);

		// The task is given this activity and runs on its own thread, so onCreate returns without
		// waiting for it.
		startWorkerThread();
	}

	private void startWorkerThread() {
		new Thread(new EnableBluetoothTask(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 2 starts a scan (2 is also the value of the
		// requestCode field, which the parameter shadows here); every other reply is ignored.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case 2:
						this.startScanning();
						break;
				}
				break;
			default:
				break;
		}
	}

	final void startScanning() {
		// Start a new scan
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter
				.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices)
				this.addDevice(device.getName(), device.getAddress());
		}
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// Registering the same receiver a second time with another filter adds that filter, so the
		// single unregisterReceiver in onDestroy removes both.
		registerReceiver(discoveryReceiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(discoveryReceiver, filter);
		receiverRegistered = true;

		if (useBleScan) {
			// The stop task is queued before the LE scan starts and fires 10000 ms (10 s) later;
			// classic discovery gets no such timer here.
			uiHandler.postDelayed(new StopScanTask(this), 10000);
			bluetoothAdapter.startLeScan(leScanCallback);
		} else {
			bluetoothAdapter.startDiscovery();
		}
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.cancel_btn:
			setResult(3);
			resultCode = 1;
			close();
			break;
		}
	}

		/**
		 * 如果设备表中尚未存在设备地址，则将此设备地址及名称保存到设备表和列表表
		 * */
	final void addDevice(String deviceName, String deviceAddress) {
        /**
         　　* 遍历设备表
         　　*/
        for (int i = 0; i < devices.size(); i++) {
            /**
             　　* 如果在设备表中存在此设备地址，则退出
             　　*/
            if (devices.get(i).getValue().equals(deviceAddress))
                return;
        }
        /**
         　　* 如果没有该设备，则保存设备地址及名称
         　　*/
        devices.add(new TitledPair(deviceName, deviceAddress));
		// Reached only after the loop above finds no matching address. For example, a paired pen
		// that discovery reports again keeps its first name and has only one row.
		deviceAdapter.notifyDataSetChanged();
	}

	public void close() {
		finish();
	}


	// Bluetooth broadcast receiver
	private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);
	@Override
	protected void onDestroy() {
		// Because cancel sets resultCode to 1, this branch runs only while the field still holds
		// the default 0; it also finishes every open PenConnectActivity.
		if(resultCode == Activity.RESULT_CANCELED){
			Toast.makeText(getApplicationContext(), "设备扫描已停止", Toast.LENGTH_SHORT).show();
			ActivityStack.getInstance().finishActivitiesOf(PenConnectActivity.class);
		}else{
			setResult(resultCode);
		}
		if (useBleScan)
			bluetoothAdapter.stopLeScan(leScanCallback);

		// Called in either mode; only the LE stop above depends on useBleScan.
		bluetoothAdapter.cancelDiscovery();

		// Skipped when no scan was started, since unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (receiverRegistered)
			this.unregisterReceiver(discoveryReceiver);
		super.onDestroy();
	}
}
