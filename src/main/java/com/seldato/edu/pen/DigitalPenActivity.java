/*
 * Lets the user pick a pen generation, choose a pen through BluetoothSearchActivity, connect or
 * disconnect it, and start a check while a preview of the pen's area is drawn on a SurfaceView.
 * The flag hasBluetoothLe selects the manager: penManager for the first generation and bleManager
 * for LE; BluetoothSearchActivity reads the same flag when it is created. onResume attaches
 * penCallback to the active manager and, in LE mode, registers gattReceiver; onPause undoes both.
 * toggleConnection starts a worker thread and may disable the connect button, and
 * handleStateChanged later writes the new state and enables the button again.
 */
package com.seldato.edu.pen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.pen.PenCallback;
import com.seldato.edu.storage.StorageConfig;

@SuppressLint("NewApi")
public class DigitalPenActivity extends PenBaseActivity implements View.OnClickListener {
	/** 手机设备 */
	private static final int REQUEST_SELECT_DEVICE = 1;
	/** 开启蓝牙 */
	private static final int REQUEST_ENABLE_BT = 2;
	/** 选中手机蓝牙设备 */
	private Button selectButton;
	/** 笔的MAC地址 */
	private TextView addressView;
	/** 连接手机蓝牙设备按钮 */
	private Button connectButton;
	/** 读取状态的进度条 */
	private ProgressBar connectProgress;
	/** 蓝牙设备状态 */
	private TextView stateView;
	/** 预览layout */
	private RelativeLayout checkLayout;
	/** 绘制 */
	private Canvas canvas;
	/** 画笔 */
	private Paint paint;
	/** 绘制区域 */
	private int canvasWidth;
	private int canvasHeight;
	/**
	 * Set in setupLayout: availableHeight holds the screen width less 122 dp, and screenWidth
	 * holds the screen height. Both are passed to penDataManager.setScreenSize.
	 */
	private float availableHeight;
	private float screenWidth;

	/** 绘制表面 */
	private SurfaceHolder surfaceHolder;
	/** 预览 */
	private SurfaceView surfaceView;

	/** 开始笔锋 */
	Button startBlinkButton;
	/** 结束笔锋 */
	Button endBlinkButton;
	/** 笔锋状态 1：已设置  0：为设置 */
	int checkState = 0;
	/** 开始校验 */
	Button startCheckButton;
	/** 结束校验 */
	Button endCheckButton;
	
	/** 第一代笔button */
	private Button pen1Button;
	/** 第二代笔button */
	private Button pen2Button;
	
	/** 当前蓝牙版本 */
	String bleVersionLabel = "BLUETOOTH4.0====";

	/** 蓝牙广播接收者 */
	private BroadcastReceiver gattReceiver = new GattEventReceiver(this);
	/** Whether gattReceiver is registered: from onResume in BLE mode until onPause. */
	private boolean receiverRegistered;

	/*这里的数据请根据不同的笔修改校准数据*/
	float areaWidth = 5000.0f;
	/**
	 * These values, together with areaWidth above, are handed to penDataManager.setBounds in
	 * configureCanvas in the order width, height, x offset, y offset.
	 */
	float areaHeight = 100.0f;
	float offsetX = -5361.0f;
	float offsetY = 13777.0f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pen_digital);
		selectButton = (Button) findViewById(R.id.select_btn);
		addressView = (TextView) findViewById(R.id.pen_address_tv);
		connectButton = (Button) findViewById(R.id.connect_btn);
		connectProgress = (ProgressBar) findViewById(R.id.connect_pb);
		stateView = (TextView) findViewById(R.id.pen_state_tv);
		checkLayout = (RelativeLayout) findViewById(R.id.check_layout);
		startBlinkButton = (Button) findViewById(R.id.start_blink_btn);
		endBlinkButton = (Button) findViewById(R.id.end_blink_btn);
		startCheckButton = (Button) findViewById(R.id.start_check_btn);
		endCheckButton = (Button) findViewById(R.id.end_check_btn);
		
		surfaceView = (SurfaceView) findViewById(R.id.sur_view);
		surfaceHolder = surfaceView.getHolder();
		// The preview paper is first drawn when the surface is created, because lockCanvas needs a
		// ready surface.
		surfaceHolder.addCallback(new SurfaceCallback());

		connectProgress.setVisibility(View.GONE);
		selectButton.setOnClickListener(this);
		connectButton.setOnClickListener(this);
		
		startCheckButton.setOnClickListener(this);
		endCheckButton.setOnClickListener(this);
		
		pen1Button = (Button)findViewById(R.id.btn_digital_pen1);
		pen2Button = (Button)findViewById(R.id.btn_digital_pen2);
		
		pen1Button.setBackgroundColor(Color.parseColor("#3868ca"));
		pen1Button.setOnClickListener(this);
		pen2Button.setOnClickListener(this);
		
		// The adapter is chosen once, from the mode flag as it stands at creation; later taps on
		// the pen buttons change the flag and call initBluetooth, but this block does not run
		// again.
		if (hasBluetoothLe) {
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();
		} else {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		setupLayout();
		// The check stays disabled until onResume or handleStateChanged sees a connected state.
		startCheckButton.setEnabled(false);
		// penCallback is a field initializer, so it is already built by the time onCreate runs.
		setDataListener(penCallback);
	}

	/**
	 * 设置绘制界面
	 */
	private void setupLayout() {
		
		// For example, if getScreenWidth is 1080, getScreenHeight is 1920, and dpToPx gives 366
		// for 122 dp and 60 for 20 dp, then availableHeight is 714, screenWidth is 1920, the ratio
		// is about 2.689, canvasWidth is 1860 and canvasHeight is 5001.
		availableHeight = StorageConfig.peekInstance().getScreenWidth()
				- StorageConfig.peekInstance().dpToPx(122.0f);
		screenWidth = StorageConfig.peekInstance().getScreenHeight();
		float scaleRatio = screenWidth / availableHeight;
		canvasWidth = StorageConfig.peekInstance().getScreenHeight()
				- StorageConfig.peekInstance().dpToPx(20.0f);
		canvasHeight = (int) (scaleRatio * canvasWidth);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(canvasWidth, canvasHeight);
		checkLayout.setLayoutParams(params);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
		surfaceView.setLayoutParams(params2);

		penDataManager.setScreenSize(availableHeight, screenWidth);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hasBluetoothLe) {
			// penManager states: 0 and 1 show not connected, 2 shows connecting with the spinner,
			// and 3 shows connected and enables the check; any other value leaves the views as
			// they are.
			switch (penManager.getState()) {
				case 0:
					stateView.setText("未连接");
					connectButton.setText("连 接");
					connectProgress.setVisibility(View.GONE);
					break;
				case 1:
					stateView.setText("未连接");
					connectButton.setText("连 接");
					connectProgress.setVisibility(View.GONE);
					break;
				case 2:
					stateView.setText("连接中...");
					connectButton.setText("取 消");
					connectProgress.setVisibility(View.VISIBLE);
					break;
				case 3:
					addressView.setText(macAddress);
					stateView.setText("连接到" + remoteDevice.getName());
					connectButton.setText("断 开");
					connectProgress.setVisibility(View.GONE);
					startCheckButton.setEnabled(true);
					break;
			}
		} else {
			// LE mode reads the activity's connectionState, in which 1 means connected; only 0 and
			// 1 are handled here.
			switch (connectionState) {
				case 0:
					stateView.setText("未连接");
					connectButton.setText("连 接");
					connectProgress.setVisibility(View.GONE);
					break;
				case 1:
					addressView.setText(macAddress);
					stateView.setText("连接到" + remoteDevice.getName());
					connectButton.setText("断 开");
					connectProgress.setVisibility(View.GONE);
					startCheckButton.setEnabled(true);
					break;
			}
		}

		if (hasBluetoothLe) {
			bleManager.setDataListener(penCallback);
			// An LE pen's events, its data among them, reach the screen that listens last.
			bleManager.setActionListener(this);
			// Paired with the unregister in onPause. The flag lets onPause and onDestroy skip
			// unregistering when no registration happened, for example in first-generation mode.
			registerReceiver(gattReceiver, gattIntentFilter());
			receiverRegistered = true;
		} else {
			penManager.setDataListener(penCallback);
		}

		// Each resume calls stopBlink on both blink buttons and hides them, so a check has to be
		// started again once the screen returns.
		stopBlink(startBlinkButton);
		stopBlink(endBlinkButton);
		startBlinkButton.setVisibility(View.GONE);
		endBlinkButton.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (hasBluetoothLe) {
			// Clearing the listener keeps pen data from reaching this screen while it is not in
			// front.
			bleManager.setDataListener((PenCallback) null);
		} else {
			penManager.setDataListener((PenCallback) null);
		}
		if (receiverRegistered) {
			unregisterReceiver(gattReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_digital_pen1:
				pen2Button.setBackgroundColor(Color.parseColor("#a2a2a2"));
				pen1Button.setBackgroundColor(Color.parseColor("#3868ca"));
				// hasBluetoothLe is static in PenBaseActivity, so this choice also sets the scan
				// type of the next BluetoothSearchActivity that is created.
				hasBluetoothLe = false;
				initBluetooth();
				break;

			case R.id.btn_digital_pen2:
				// Without the LE feature, the mode and button colours stay as they were, but
				// initBluetooth still runs.
				if(!supportsBle()){	
					Toast.makeText(getApplicationContext(), "您的手机不支持该类型，当前连接为1代笔", Toast.LENGTH_SHORT).show();
				}else{
					hasBluetoothLe = true;
					pen1Button.setBackgroundColor(Color.parseColor("#a2a2a2"));
					pen2Button.setBackgroundColor(Color.parseColor("#3868ca"));
				}
				initBluetooth();
				break;

			case R.id.start_check_btn:
				if (!hasBluetoothLe) {
					// A check starts only when connected, meaning penManager state 3 here or
					// bleManager state 2 below; otherwise the tap does nothing. On start, both
					// check buttons are disabled.
					if (penManager.getState() == 3) {
						checkState = 1;
						startBlinkButton.setVisibility(View.VISIBLE);
						endBlinkButton.setVisibility(View.GONE);

						startBlink(startBlinkButton, 300);
						startCheckButton.setEnabled(false);
						endCheckButton.setEnabled(false);
					}
				} else {
					if (bleManager.getConnectionState() == 2) {
						checkState = 1;
						startBlinkButton.setVisibility(View.VISIBLE);
						endBlinkButton.setVisibility(View.GONE);

						startBlink(startBlinkButton, 300);
						startCheckButton.setEnabled(false);
						endCheckButton.setEnabled(false);
					}
				}

				break;
			
			case R.id.end_check_btn:
				finish();
				break;
			// 手机蓝牙设备搜索
			case R.id.select_btn:
				// A null adapter means the device has no Bluetooth.
				if (bluetoothAdapter == null) {
					showThrottledToast("请检测设备是否支持蓝牙");
					return;
				}
				if (!bluetoothAdapter.isEnabled()) {
					//直接返回到回调方法中
					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					// The enable reply only shows a toast on failure; the user has to tap again to
					// open the device list.
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
				} else {
					startActivityForResult(new Intent(DigitalPenActivity.this, BluetoothSearchActivity.class), REQUEST_SELECT_DEVICE);
				}
				break;
			//连接
			case R.id.connect_btn:
				toggleConnection();
				break;
		}
	}

	/**
	 * 连接或断开连接
	 */
	private void toggleConnection() {
		if ("00:00:00:00:00:00".equals(macAddress)) {
			showThrottledToast("请选择数码笔");
		} else {
			// Cases 0 to 2 disable the connect button until handleStateChanged enables it again;
			// case 3 leaves it enabled and resets the labels at once.
			if (!hasBluetoothLe) {
				switch (penManager.getState()) {
					case 0:
						new Thread(new RestartScanTask(this)).start();
						stateView.setText("连接中...");
						connectButton.setText("取 消");
						connectProgress.setVisibility(View.VISIBLE);
						connectButton.setEnabled(false);
						break;
					case 1:
						// 断开蓝牙连接
						disconnectPen();
						new Thread(new RssiPollTask(this)).start();
						stateView.setText("连接中...");
						connectButton.setText("取 消");
						connectProgress.setVisibility(View.VISIBLE);
						connectButton.setEnabled(false);
						break;
					case 2:
						new Thread(new ScanTask(this)).start();
						stateView.setText("取消中...");
						connectButton.setText("连 接");
						connectProgress.setVisibility(View.VISIBLE);
						connectButton.setEnabled(false);
						break;
					case 3:
						new Thread(new ScanRetryTask(this)).start();
						stateView.setText("未连接");
						connectButton.setText("连 接");
						break;
				}
			} else {
				// Set before the state is read, so events from the connect or disconnect below
				// reach this screen.
				bleManager.setActionListener(this);
				// bleManager states: -1 and 0 start connecting, and 2 starts a disconnect; any
				// other value does nothing.
				int state = bleManager.getConnectionState();
				switch (state) {
					case -1:
						new Thread(new ScanStartTask(this)).start();
						stateView.setText("连接中...");
						connectButton.setText("断开");
						break;
					case 0:
						new Thread(new RssiUpdateTask(this)).start();
						stateView.setText("连接中...");
						connectButton.setText("断开");
						break;

					case 2:
						new Thread(new RssiRefreshTask(this)).start();
						stateView.setText("未连接");
						connectButton.setText("连 接");
						break;
				}
			}
		}
	}

	// 支持蓝牙4.0则返回true
	private boolean supportsBle() {
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_DEVICE:
                //选择手机上已经和该设备配对的设备。
                if (resultCode == Activity.RESULT_OK) {
                    // The picked address comes back in the ADDRESS extra. A non-null address then
                    // triggers a connect, the canvas setup, and FinishActivityTask on
                    // messageHandler 300 ms later.
                    macAddress = data.getExtras().getString("ADDRESS");
                    addressView.setText(macAddress);

                    if (macAddress != null) {
                        toggleConnection();
                        //设置画布大小等属性
                        configureCanvas();
						messageHandler.postDelayed(new FinishActivityTask(this), 300);
                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                // 开启蓝牙
                if (resultCode != Activity.RESULT_OK) {
                    showThrottledToast("未开启蓝牙");
                }
                break;
        }
    }

	/**
	 * 更改状态
	 */
	@Override
	protected void handleStateChanged() {
		// Every case ends at the two lines after the switch, which hide the spinner and enable the
		// button that toggleConnection may have disabled; case 1 also enables both check buttons.
		switch (connectionState) {
			case 0:
				stateView.setText("未连接");
				connectButton.setText("连 接");
				break;

			case 1:
				stateView.setText("连接到"+ remoteDevice.getName());
				connectButton.setText("断 开");
				startCheckButton.setEnabled(true);
				endCheckButton.setEnabled(true);
				break;

			case 2:
				stateView.setText("未连接");
				connectButton.setText("连 接");
				break;

			case 3:
				stateView.setText("未连接");
				connectButton.setText("连 接");
				break;
		}
		connectProgress.setVisibility(View.GONE);
		connectButton.setEnabled(true);
	}

	final void drawPaper() {
		try{
			canvas = surfaceHolder.lockCanvas();
			canvas.drawColor(Color.rgb(0x33, 0x33, 0x33));
			paint = new Paint();
			paint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));

			// The smaller of the two ratios keeps the rectangle inside the canvas with the area's
			// proportions. For example, a 1800 by 5000 canvas and a 100 by 200 area give ratios 18
			// and 25, so the scale is 18 and the rectangle is 1800 by 3600.
			float scaleX = canvasWidth / penDataManager.width;
			float scaleY = canvasHeight / penDataManager.height;
			float scale = scaleX >= scaleY ? scaleY : scaleX;

			canvas.drawRect(0, 0, penDataManager.width * scale, penDataManager.height * scale, paint);

			surfaceHolder.unlockCanvasAndPost(canvas);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	void configureCanvas() {
		// 设置数据，缩放比例
		penDataManager.setBounds(areaWidth, areaHeight, offsetX, offsetY);
		penDataManager.setScreenSize(availableHeight, screenWidth);
		this.messageHandler.post(new ShowControlsTask(this));
	}
	
	
	class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			drawPaper();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}

	@Override
	protected void onDestroy(){
		// The receiver is registered only while resumed in BLE mode, so it is unregistered only
		// then. Setting the field to null prevents a second unregister.
		if (gattReceiver != null && receiverRegistered) {
			unregisterReceiver(gattReceiver);
			this.gattReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 创建GATT广播的过滤器
	 * @return IntentFilter
	 */
	private static IntentFilter gattIntentFilter() {
		// Only these four app-defined actions reach gattReceiver.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.seldato.edu.qd.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.seldato.edu.qd.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.seldato.edu.qd.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.seldato.edu.qd.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	// 笔数据回调
	PenCallback penCallback = new PenDataListener(this);
}
