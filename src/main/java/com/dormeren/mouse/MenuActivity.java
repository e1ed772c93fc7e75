/*
 * Main screen that hosts the home fragment in a pager and handles the Bluetooth device lifecycle
 * through the service held in MyApplication. Pairing results come back through onActivityResult,
 * which connects to the chosen device, stores it as the single database record with id "conn", and
 * asks the home fragment to refresh. A Handler on the UI thread runs the timed work: retrying the
 * push alias, uploading click and distance counts, counting down the progress dialog, and polling
 * the device. Counts read from the device are stored in fields and then uploaded by posting a
 * message, so the upload always uses the latest stored values.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.adapter.Menu_FragmentAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.bean.SyncDataBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.fragment.Homepage_fragment;
import com.dormeren.mouse.fragment.Menu_fragment;
import com.dormeren.mouse.fragment.Menu_fragment2;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;
import com.dormeren.mouse.util.VersionUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MenuActivity extends BaseBlueToothActivity implements View.OnClickListener, Menu_fragment.f_next,
		Menu_fragment2.f_previous {

	// ---------------以下为蓝牙的控件
	public BluetoothAdapter mBluetoothAdapter;

	public BluetoothDevice device;

	/**
	 * Set only by the ServiceConnection below and mirrored into MyApplication, which is the
	 * reference the rest of this class actually calls through.
	 */
	private BlueToothConnectService mBluetoothLeService;

	Dialog dialog;

	public BluetoothAdapter.LeScanCallback mLeScanCallback;

	public List<BindDeviceBaseBean.BindDeviceBean> deviceBeans;

	Homepage_fragment fragment;
	private BlueToothConnectService.LocalBinder serviceBinder;

	/**
	 * Set to 1 on service connect and to 0 on disconnect.
	 */
	int p_i = 1;

		private final ServiceConnection mServiceConnection = new ServiceConnection() {

		// Publishes the service globally before initialize runs; if initialize fails the activity
		// finishes, and the toast and flag update below still run.
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			serviceBinder = (BlueToothConnectService.LocalBinder) service;
			mBluetoothLeService = serviceBinder.getService();
			MyApplication.getInstance().blueToothConnectService = mBluetoothLeService;
			if (!mBluetoothLeService.initialize()) {
				finish();
			}
			Toast.makeText(getApplicationContext(), "绑定了", Toast.LENGTH_SHORT).show();
			p_i = 1;
		}

		// Clears both references so callers of getBluetoothLeService see null while the service is
		// gone.
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
			MyApplication.getInstance().blueToothConnectService = null;
			p_i = 0;
		}

	};

	public List<Fragment> list;
	ViewPager pager;
	LinearLayout zhuye;
	LinearLayout bangding;

	private static final int UPLOAD_DATA_2_SERVER = 100;

	@Override
	public void setView() {
		setContentView(R.layout.activity_menu);
		initview();
		onclick();
		initviewpager();
		initAutoConnect();
	}

	private void initview() {
		pager = (ViewPager) findViewById(R.id.menu_viewpager);
		zhuye = (LinearLayout) findViewById(R.id.menu_zhuye);
		bangding = (LinearLayout) findViewById(R.id.setting);
		// The text view shows the hex reply from the polling message 1000 in the handler.
		text = (TextView) findViewById(R.id.text);
	}

	private void onclick() {
		// Only the setting view has a case in onClick, so clicks on zhuye fall to the default
		// branch and do nothing.
		zhuye.setOnClickListener(this);
		bangding.setOnClickListener(this);
	}

	private void initviewpager() {
		list = new ArrayList<Fragment>();
		// The home fragment is also kept in a field because onActivityResult and onClick call it
		// directly.
		fragment = new Homepage_fragment();
		list.add(fragment);
		Menu_FragmentAdapter adapter = new Menu_FragmentAdapter(getSupportFragmentManager(), list);
		pager.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	private int selectIndex = 1;

	@SuppressLint("NewApi")
	private void initAutoConnect() {
		final BluetoothManager bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		// With no adapter the method returns early, so mLeScanCallback is never created.
		if (mBluetoothAdapter == null) {
			Toast.makeText(getApplicationContext(), "该设备没有蓝牙模块", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Request code 1 has no case in onActivityResult, so the answer to this prompt falls
			// to the default branch.
			startActivityForResult(enableBtIntent, 1);
		}
		mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

				// Scan results arrive off the main thread; the work is moved to the UI thread
				// because it sends a broadcast and changes shared state.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Broadcast on every scan result, whether or not the device matches.
						sendBroadcast(new Intent("connBlue"));
						if (MyApplication.getInstance().deviceBean != null) {
							// deviceBean holds a saved address string, so only the device whose
							// address matches it is connected.
							if (device.getAddress().equals(MyApplication.getInstance().deviceBean)) {
								MenuActivity.this.device = device;
								boolean connect = MyApplication.getInstance().blueToothConnectService
										.connect(MyApplication.getInstance().deviceBean);
								System.out.println(MyApplication.getInstance().deviceBean);
								if (connect) {
									// isConnect is only set to true here and is never cleared in
									// this method when connect fails.
									MyApplication.getInstance().isConnect = true;

								}
							}
						}

					}
				});
			}
		};

	}

	// 返回服务
	public BlueToothConnectService getBluetoothLeService() {
		return mBluetoothLeService;
	}

	/**
	 * 再按一次返回键退出程序
	 */
	private long exitTime = 0;

	/**
	 * Returning true for the back key stops the system from finishing the activity, so leaving
	 * goes only through the double press in exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys reach the default handling.
		exit(keyCode, event);
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * A first press stores the time; a second press within 2000 ms exits. For example, presses at
	 * 10000 and 11500 ms differ by 1500 and exit, while a second press at 12500 ms differs by 2500
	 * and only shows the hint again.
	 */
	private void exit(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				toastPrintShort("再按一次返回键退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				// The action report is sent with an empty callback, and System.exit follows right
				// after, so the request may not complete.
				RequestParams params = new RequestParams();
				params.put("actionType", 2);
				HttpInvoke.Record.getUserAction(params, new HttpCallback() {
					@Override
					public void onResponse(int code, String json) {

					}
				}, this);
				BindDeviceBaseBean.BindDeviceBean infoBean = Dbutil.getFinalDb(this).findById("conn",
						BindDeviceBaseBean.BindDeviceBean.class);
				// Marks the stored "conn" record as disconnected (state "0") so the next launch
				// sees no active device.
				if (infoBean != null) {
					infoBean.set_id("conn");
					infoBean.setDevice_state("0");
					Dbutil.getFinalDb(this).update(infoBean);
				} else {
					Toast.makeText(this, "当前没有最近连接设备", Toast.LENGTH_SHORT).show();

				}
				System.exit(0);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No break follows case 101, so a result for 101 also runs the case 20 checks with the
		// same resultCode.
		switch (requestCode) {
		case 101:
			if (resultCode == RESULT_OK) {
				MyApplication.getInstance().isLogin();
			}
		case 20:
			if (resultCode == RESULT_OK) {
				fragment.Refreshdevice();
				fragment.yanzheng(MyApplication.getInstance().deviceBean);
			} else if (resultCode == RESULT_CANCELED) {
				if (!MyApplication.getInstance().isConnect) {
					fragment.reset();
				}
			}
			break;
		case 100:
			if (resultCode == RESULT_OK) {
				if (!MyApplication.getInstance().isConnect) {
					fragment.reset();
				}
			}
			break;
		case 1001:
			if (resultCode == RESULT_OK) {
				// Extras come from the pairing screen opened in unbindDevice with request code
				// 1001.
				device = data.getParcelableExtra("device");
				final String devicename = data.getStringExtra("device_name");
				final String devicetype = data.getStringExtra("devicetype");
				System.out.println(devicetype + ",111");
				// Only a successful connect updates the global state and database; on failure
				// nothing is saved and the fragment is not refreshed.
				boolean isConn = MyApplication.getInstance().blueToothConnectService.connect(device.getAddress());
				if (isConn) {
					MyApplication.getInstance().isConnect = true;
					MyApplication.getInstance().deviceBean = device.getAddress();
					Toast.makeText(getApplicationContext(), "连接设备成功", Toast.LENGTH_LONG).show();
					// Updates the existing "conn" record if there is one, otherwise saves a new
					// one, so at most one record with that id is kept.
					BindDeviceBaseBean.BindDeviceBean infoBean = Dbutil.getFinalDb(this).findById("conn",
							BindDeviceBaseBean.BindDeviceBean.class);
					if (infoBean != null) {
						infoBean.set_id("conn");
						infoBean.setDevice_state("1");
						infoBean.setDevice_code(device.getAddress());
						infoBean.setDevice_name(devicename);
						// An empty type is derived from the name: an exact match of the first
						// model string ignoring case, or a name containing any of the other three,
						// gives "2"; any other name gives "1". For example, a name containing
						// "TKM300" gives type "2".
						if ("".equals(devicetype)) {
							if (devicename.equalsIgnoreCase("TAIDUTKM600")) {
								infoBean.setDevice_type("2");
							} else {
								if (devicename.contains("TKM600")) {
									infoBean.setDevice_type("2");
								} else {

									if (devicename.contains("TKM300")) {
										infoBean.setDevice_type("2");
									} else {

										if (devicename.contains("TKM610")) {
											infoBean.setDevice_type("2");
										} else {

											infoBean.setDevice_type("1");
										}

									}

								}
							}

						} else {

							infoBean.setDevice_type(devicetype);
						}

						Dbutil.getFinalDb(this).update(infoBean);
					} else {
						BindDeviceBaseBean.BindDeviceBean infoBean1 = new BindDeviceBaseBean.BindDeviceBean();
						infoBean1.set_id("conn");
						infoBean1.setDevice_state("1");
						infoBean1.setDevice_code(device.getAddress());
						infoBean1.setDevice_name(devicename);
						if ("".equals(devicetype)) {

							if (devicename.equalsIgnoreCase("TAIDUTKM600")) {
								infoBean1.setDevice_type("2");
							} else {
								if (devicename.contains("TKM600")) {
									infoBean1.setDevice_type("2");
								} else {

									if (devicename.contains("TKM300")) {
										infoBean1.setDevice_type("2");
									} else {

										if (devicename.contains("TKM610")) {
											infoBean1.setDevice_type("2");
										} else {

											infoBean1.setDevice_type("1");

										}
									}

								}
							}

						} else {

							infoBean1.setDevice_type(devicetype);
						}
						Dbutil.getFinalDb(this).save(infoBean1);
					}

					// The fragment is refreshed after the database write so it can read the new
					// record.
					fragment.Refreshdevice();
					fragment.yanzheng(device.getAddress());
				}
			}
			break;
		default:
			break;
		}
	}

	public void getversion() {
		// The command text is sent followed by CR and LF: its 7 bytes become a 9-byte array with
		// '\r' at index 7 and '\n' at index 8.
		String str = "AT+VERS";
		System.out.println(str);
		byte[] bytes = str.getBytes();
		byte[] bs = new byte[bytes.length + 2];
		for (int i = 0; i < bytes.length; i++) {
			bs[i] = bytes[i];
		}
		bs[bytes.length] = '\r';
		bs[bytes.length + 1] = '\n';
		MyApplication.getInstance().blueToothConnectService.sendData(MenuActivity.this, bs,
				new BlueToothConnectService.BlueToothDataCallback() {

					public void onDataReceive(byte[] data) {
						@SuppressWarnings("unused")
						String bytesToHexString = BlueToothConnectService.bytesToHexString(data);
						String version = new String(data);
						// The reply is turned into a String with the platform default charset and
						// passed to VersionUtil.
						VersionUtil.getversion(version);
					}
				});

	}

	// 显示本次与累计的点击次数、移动距离
	private void buildDialog(SyncDataBaseBean.SyncData sync, int rightclick, int leftclick, int distance) {
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_data_synchronized);
		TextView currentClick = (TextView) dialog.findViewById(R.id.data_click);
		TextView currentDistance = (TextView) dialog.findViewById(R.id.data_move_distance);
		TextView totalClick = (TextView) dialog.findViewById(R.id.total_click);
		TextView totalDistance = (TextView) dialog.findViewById(R.id.total_distance);
		// The session total adds both click counts; distances are divided by 1000 and shown with
		// at most two decimals, so 1234 shows as "1.23" and 1500 as "1.5".
		currentClick.setText(String.valueOf(rightclick + leftclick));
		currentDistance.setText(new DecimalFormat("#.##").format(distance / 1000.0f));
		totalClick.setText(String.valueOf(sync.getlClickNumAll() + sync.getrClickNumAll()));
		totalDistance.setText(new DecimalFormat("#.##").format(sync.getDistanceAll() / 1000.0f));
		dialog.show();
	}

	boolean bindService;

	public final static int MSG_SET_ALIAS = 1001;

	/**
	 * Countdown for message 102, restored to 5 each time it reaches zero.
	 */
	int p = 5;
	/**
	 * Written by the device callback in uploadBlueToothData and read when UPLOAD_DATA_2_SERVER is
	 * handled.
	 */
	private int rightclick;
	private int leftclick;
	private int distance;

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				break;
			// Code 6002 schedules another alias attempt through the handler after 60,000 ms; code
			// 0 does nothing.
			case 6002:
				handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				break;

			default:
				String logs = "Failed with errorCode = " + code;
			}

		}

	};
	public Handler handler = new Handler() {
		// Poll counter for message 1002; i is not read in the shown code.
		int po = 10;
		int i = 0;

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			case UPLOAD_DATA_2_SERVER:
				upload2Server(rightclick, leftclick, distance);
				break;
			case 102:
				// Each message lowers p and reschedules itself 1000 ms later; the fifth one brings
				// p to 0, closes the progress dialog and resets p, so it closes about four seconds
				// after the first message.
				p--;
				if (p == 0) {
					Dialogutil.stopProgressDlg();
					p = 5;
					handler.removeMessages(102);
				} else {
					handler.sendEmptyMessageDelayed(102, 1000);
				}
				break;
			case 1000:
				// Shows the hex string stored by the latest 1002 reply.
				text.setText(bytesToHexString);
				break;
			case 1002:
				// Each poll sends the request with te parsed as an int; the reply is stored and
				// shown through message 1000.
				po--;
				MyApplication.getInstance().blueToothConnectService.requestJianpanDDModel(MenuActivity.this,
						new BlueToothConnectService.BlueToothDataCallback() {

							public void onDataReceive(byte[] data) {
								bytesToHexString = BlueToothConnectService.bytesToHexString(data);
								System.out.println("字符串" + bytesToHexString + "长度" + data.length + "数据");
								handler.sendEmptyMessage(1000);
							}
						}, Integer.parseInt(te));
				// Nine polls are spaced 1000 ms apart; after the tenth, po returns to 10 and the
				// next poll comes 200 ms later.
				if (po == 0) {
					po = 10;
					handler.sendEmptyMessageDelayed(1002, 200);
				} else {
					handler.sendEmptyMessageDelayed(1002, 1000);
				}
				break;
			default:
				break;
			}
		};

		private void upload2Server(int rightclick, int leftclick, int distance) {
			// A sum of zero skips the request, so a session with no clicks and no movement is not
			// uploaded; counts of 3, 2 and 0 sum to 5 and are sent.
			int num = rightclick + leftclick + distance;
			if (num != 0) {
				RequestParams p = new RequestParams();
				p.put("openId", MyApplication.getInstance().openId);
				p.put("lClickNum", leftclick);
				p.put("rClickNum", rightclick);
				p.put("distance", distance);
				HttpInvoke.Upload.uploadHeart(p, new HttpCallback() {

					@Override
					public void onResponse(int code, String json) {
						// A 200 reply whose body parses but reports failure goes to msgError;
						// other status codes go to httpError.
						if (code == 200) {
							SyncDataBaseBean ServerBaseBean = ParseJson.fromJson(json, SyncDataBaseBean.class);
							if (ServerBaseBean != null) {
								if (!ServerBaseBean.isSuccess()) {
									msgError(ServerBaseBean);
								}
							}
						} else {
							httpError(code);
						}
					}

				});
			}

		}

	};
	String te;
	String bytesToHexString;
	TextView text;

	public void unbindDevice() {

		// A live connection is closed by broadcast and the fragment reset before the pairing
		// screen opens; its result returns to case 1001.
		if (MyApplication.getInstance().isConnect) {
			sendBroadcast(new Intent("closeBlue"));
			fragment.reset();
		}
		Intent intent = new Intent(MenuActivity.this, PairBlueToothActivity.class);
		startActivityForResult(intent, 1001);
		// Clears the stored hardware version so it is read again for the next device.
		MyApplication.getInstance().Hardware_version = "";
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.setting:
			// Logged-in users go to pairing; others are sent to the fragment's login.
			if (MyApplication.getInstance().isLogin()) {
				unbindDevice();
			} else {
				fragment.login();
			}

			break;
		default:
			break;
		}
	}

	public void bindOrUnbind(final String title) {
		// Only opens the login screen; the title argument is not used.
		if (!MyApplication.getInstance().isLogin()) {
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
		}
	}

	@Override
	public void next() {
		pager.setCurrentItem(1);
	}

	@Override
	public void previous() {
		pager.setCurrentItem(0);
	}

	@Override
	public void startInvoke() {

	}

	/**
	 * 蓝牙是否可用 ture可用 false不可用
	 */
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {
		// When Bluetooth becomes usable, the version update is broadcast after a 2500 ms delay;
		// when it is unusable nothing happens.
		if (isUsable) {
			pager.postDelayed(new Runnable() {

				@Override
				public void run() {
					sendBroadcast(new Intent("update_version"));

				}
			}, 2500);// 后面的参数即你所延迟的时间，单位是毫秒
		}
	}

	/**
	 * 上传当前设备的数据数据
	 */
	private void uploadBlueToothData() {
		// Only device type 1 is read; for other types no request is sent.
		switch (MyApplication.getInstance().deviceType) {
		case 1:
			MyApplication
					.getInstance().blueToothConnectService
					.sendData(MenuActivity.this, BluetoothFormula.params2Bytes(0x40),
							new BlueToothConnectService.BlueToothDataCallback() {

								public void onDataReceive(byte[] data) {
									// The reply is parsed into total click and distance counts;
									// only a successful parse stores them and posts the upload
									// message, so the upload runs on the handler.
									TestResultTotalResult TestResultBean = new TestResultTotalResult(data);
									if (TestResultBean != null) {
										boolean success = TestResultBean.isParseSuccess();
										if (success) {

											rightclick = TestResultBean.getRightClickTimes();
											leftclick = TestResultBean.getLeftClickTimes();
											distance = TestResultBean.getMoveDistance();
											handler.sendEmptyMessage(UPLOAD_DATA_2_SERVER);
										}
									}

								}
							});
			break;
		default:
			break;
		}
	}

}
