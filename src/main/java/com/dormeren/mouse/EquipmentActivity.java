/*
 * Shows the bound devices held on the MyApplication singleton, lets the user filter them by type,
 * and connects to a chosen one over Bluetooth LE before opening its control screen. startInvoke
 * wires the views, fills the list with every device and builds the scan callback. It must run
 * first, because the adapter and mBluetoothAdapter it creates are used by every later handler. A
 * tap either opens Mouse_showActivity or Keyboard_showActivity directly, or starts conn, which
 * scans for about two seconds. The scan callback connects when it sees the address stored in
 * MyApplication.deviceBean and sets isConnect. conn then reads that flag to decide whether to open
 * the screen and store the device in FinalDb.
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.dormeren.mouse.adapter.Homepagelist_baseAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.bean.BindDeviceBaseBean.BindDeviceBean;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * Handles the list, filter and search clicks itself. The deviceBean, isConnect and deviceBeans
 * fields it reads live on the application singleton rather than in this activity.
 */
public class EquipmentActivity extends BaseBlueToothActivity implements OnClickListener,
		OnItemClickListener, OnCheckedChangeListener {
	public static final int REQUEST_ENABLE_Equipment = 20;
	public BluetoothAdapter mBluetoothAdapter;
	public BluetoothAdapter.LeScanCallback mLeScanCallback;
	/**
	 * Filtered list that backs the adapter. It holds the same bean objects as
	 * MyApplication.deviceBeans, so a state set through one list is seen through the other.
	 */
	public List<BindDeviceBean> deviceBeanss;

	RadioGroup group;
	ListView listview;
	ImageView search;
	Homepagelist_baseAdapter adapter;
	FinalDb finalDb;

	/**
	 * Filter index passed to initlist on start, where 0 shows every device.
	 */
	int listType = 0;

	/**
	 * Seconds left before the handler closes the connecting dialog. It is reset to 5 each time it
	 * reaches zero.
	 */
	int countdown = 5;

	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Message 102 is a one-second tick started by conn. From 5 it counts 4, 3, 2, 1, 0, so
			// the dialog closes about five seconds after conn begins unless a successful
			// connection closes it first.
			switch (msg.what) {
			case 102:
				countdown--;
				if (countdown == 0) {
					Dialogutil.stopProgressDlg();
					countdown = 5;
					handler.removeMessages(102);
				} else {
					handler.sendEmptyMessageDelayed(102, 1000);
				}
				break;

			}
		}
	};

	@Override
	public void setView() {
		setContentView(R.layout.activity_equipment);
	}

	@Override
	public void startInvoke() {
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
		group = (RadioGroup) findViewById(R.id.equit_group);
		listview = (ListView) findViewById(R.id.listview);
		search = (ImageView) findViewById(R.id.search);
		search.setOnClickListener(this);

		finalDb = Dbutil.getFinalDb(this);

		group.setOnCheckedChangeListener(this);
		listview.setOnItemClickListener(this);

		// Must exist before initlist runs, since initlist only appends to it.
		deviceBeanss = new ArrayList<BindDeviceBaseBean.BindDeviceBean>();
		// Case 0 is the only branch that creates the adapter. This first call must therefore use
		// filter 0 before cases 1 and 2 can call notifyDataSetChanged on it.
		initlist(listType);
		initAutoConnect();
	}

	/**
	 * Appends to deviceBeanss without clearing it, so callers must clear the list first. Filter 0
	 * copies every device, 1 keeps device_type "1" and 2 keeps device_type "2"; onItemClick and
	 * conn map those types to the mouse and keyboard screens.
	 */
	private void initlist(int i) {
		switch (i) {
		case 0:
			for (int j = 0; j < MyApplication.getInstance().deviceBeans.size(); j++) {
				BindDeviceBaseBean.BindDeviceBean deviceBean = MyApplication
						.getInstance().deviceBeans.get(j);
				deviceBeanss.add(deviceBean);
			}
			adapter = new Homepagelist_baseAdapter(this, deviceBeanss);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			for (int j = 0; j < MyApplication.getInstance().deviceBeans.size(); j++) {
				BindDeviceBaseBean.BindDeviceBean deviceBean = MyApplication
						.getInstance().deviceBeans.get(j);
				if (deviceBean.getDevice_type().equals("1")) {
					deviceBeanss.add(deviceBean);
				}

			}
			adapter.notifyDataSetChanged();
			break;
		case 2:
			for (int j = 0; j < MyApplication.getInstance().deviceBeans.size(); j++) {
				BindDeviceBaseBean.BindDeviceBean deviceBean = MyApplication
						.getInstance().deviceBeans.get(j);
				if (deviceBean.getDevice_type().equals("2")) {
					deviceBeanss.add(deviceBean);
				}

			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The checked button's position among the group's children becomes the filter index. The
		// first, second and third children therefore select all devices, type 1 and type 2.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() != checkedId) {
				continue;
			}
			if (adapter != null) {
				// Empties the list so that initlist's appends form the new filtered view.
				deviceBeanss.removeAll(deviceBeanss);
				adapter.notifyDataSetChanged();
			}
			initlist(i);

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listview:
			// There are three outcomes. If the tapped device is the stored one and connected, its
			// screen opens; if it is the stored one but not connected, a scan starts; if it is a
			// different device, it becomes the stored address and is scanned for.
			if (deviceBeanss.get(position).getDevice_code()
					.equals(MyApplication.getInstance().deviceBean)) {
				if (MyApplication.getInstance().isConnect) {
					BindDeviceBean deviceBean = deviceBeanss.get(position);

					Intent intent = null;
					switch (deviceBean.getDevice_type()) {
					case "1":
						intent = new Intent(this, Mouse_showActivity.class);
						intent.putExtra("device", deviceBean);
						startActivityForResult(intent, 100);
						break;
					case "2":
						intent = new Intent(this, Keyboard_showActivity.class);
						intent.putExtra("device", deviceBean);
						startActivityForResult(intent, 100);
						break;
					default:
						break;
					}
					// Recomputes which entry in the global list is lit, using the stored address.
					yanzheng(MyApplication.getInstance().deviceBean);
				} else {
					conn(position);
				}
			} else {
				MyApplication.getInstance().deviceBean = deviceBeanss.get(
						position).getDevice_code();
				if (MyApplication.getInstance().isConnect) {
					// Sends the closeBlue broadcast while a connection is open, before scanning
					// for the newly chosen device.
					sendBroadcast(new Intent("closeBlue"));
					conn(position);
				} else {
					conn(position);
				}
			}
			break;

		default:

			break;
		}
	}

	/**
	 * The countdown starts at once and the scan starts 100 ms later. A runnable posted just before
	 * the scan stops it 2000 ms after that, about 2.1 s in total. The scan callback only sets
	 * isConnect; the stop runnable reads that flag to choose between the not-found toast and
	 * opening the device screen.
	 */
	public void conn(final int position) {
		Dialogutil.showdialog(this, "蓝牙连接中");
		handler.sendEmptyMessageDelayed(102, 1000);
		handler.postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			public void run() {
				handler.postDelayed(new Runnable() {

					@SuppressLint("NewApi")
					public void run() {
						System.out.println(" 蓝牙连接_关闭");
						// Relies on initAutoConnect having set mBluetoothAdapter and
						// mLeScanCallback.
						mBluetoothAdapter.stopLeScan(mLeScanCallback);
						if (!MyApplication.getInstance().isConnect) {
							Toast.makeText(getApplicationContext(),
									"当前没有找到此设备", Toast.LENGTH_SHORT).show();
						} else {
							Dialogutil.stopProgressDlg();
							// Marks the tapped row as connected and persists it before the screen
							// opens.
							refreshListDevice(position);
							adapter.notifyDataSetChanged();
							BindDeviceBean deviceBean = deviceBeanss
									.get(position);
							Intent intent = null;
							switch (deviceBean.getDevice_type()) {
							case "1":
								intent = new Intent(EquipmentActivity.this,
										Mouse_showActivity.class);
								intent.putExtra("device", deviceBean);
								startActivityForResult(intent, 100);
								Dialogutil.stopProgressDlg();
								break;
							case "2":
								intent = new Intent(EquipmentActivity.this,
										Keyboard_showActivity.class);
								intent.putExtra("device", deviceBean);
								startActivityForResult(intent, 100);
								Dialogutil.stopProgressDlg();
								break;
							default:
								break;
							}
							yanzheng(MyApplication.getInstance().deviceBean);
						}

					}
				}, 2000);
				System.out.println(" 蓝牙连接_开启");
				mBluetoothAdapter.startLeScan(mLeScanCallback);
			}
		}, 100);
	}

	// 点亮连接的设备
	public void yanzheng(String address) {
		// Sets device_state "1" on the global entry whose device_code equals address and "0" on
		// every other entry. Removing and re-adding at the same index keeps the order. address
		// must not be null, since equals is called on it.
		for (int i = 0; i < MyApplication.getInstance().deviceBeans.size(); i++) {
			String deviceCode = MyApplication.getInstance().deviceBeans.get(i)
					.getDevice_code();
			if (address.equals(deviceCode)) {
				BindDeviceBaseBean.BindDeviceBean bindDeviceBean = MyApplication
						.getInstance().deviceBeans.get(i);
				bindDeviceBean.setDevice_state("1");

				MyApplication.getInstance().deviceBeans.remove(i);
				MyApplication.getInstance().deviceBeans.add(i, bindDeviceBean);

			} else {
				BindDeviceBaseBean.BindDeviceBean bindDeviceBean = MyApplication
						.getInstance().deviceBeans.get(i);
				bindDeviceBean.setDevice_state("0");

				MyApplication.getInstance().deviceBeans.remove(i);
				MyApplication.getInstance().deviceBeans.add(i, bindDeviceBean);
			}
		}

		adapter.notifyDataSetChanged();
	}

	public void refreshListDevice(int position) {
		// Looks up any row that already has primary key "conn". The tapped bean is then given that
		// key, so it updates that row if one exists or is saved as a new row otherwise.
		BindDeviceBean infoBean = finalDb.findById("conn",
				BindDeviceBean.class);// 根据主键查询
		BindDeviceBean deviceBean = deviceBeanss.get(position);
		deviceBean.setDevice_state("1");
		deviceBean.set_id("conn");
		deviceBeanss.remove(position);
		deviceBeanss.add(position, deviceBean);
		// Every other row is set to "0", so only position stays marked as connected.
		for (int i = 0; i < deviceBeanss.size(); i++) {
			if (position != i) {
				BindDeviceBean bindDeviceBean = deviceBeanss.get(i);
				bindDeviceBean.setDevice_state("0");
				deviceBeanss.remove(i);
				deviceBeanss.add(i, bindDeviceBean);
			}

		}
		if (infoBean != null) {
			finalDb.update(deviceBean);
		} else {

			finalDb.save(deviceBean);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search:
			Intent intent = new Intent(this, Equipment_searchActivity.class);
			startActivityForResult(intent, 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful search the lit state is recomputed in both lists. A cancelled search,
		// or a device screen finishing with RESULT_OK, while isConnect is false closes this screen
		// with RESULT_CANCELED through reset.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			refesh();
			yanzheng(MyApplication.getInstance().deviceBean);
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			if (!MyApplication.getInstance().isConnect) {
				reset();
			}
		} else if (requestCode == 1000 && resultCode == RESULT_CANCELED) {
			if (!MyApplication.getInstance().isConnect) {
				reset();
			}
		}
	}

	private void reset() {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void refesh() {
		// Applies the same marking as yanzheng to the displayed list and skips null device codes.
		// A null or empty list only refreshes the adapter.
		if (deviceBeanss != null && deviceBeanss.size() > 0) {
			for (int i = 0; i < deviceBeanss.size(); i++) {
				String deviceCode = deviceBeanss.get(i).getDevice_code();
				if (deviceCode != null
						&& deviceCode.equals(MyApplication.getInstance().deviceBean)) {
					BindDeviceBaseBean.BindDeviceBean bindDeviceBean = deviceBeanss
							.get(i);
					bindDeviceBean.setDevice_state("1");
					deviceBeanss.remove(i);
					deviceBeanss.add(i, bindDeviceBean);

				} else {
					BindDeviceBaseBean.BindDeviceBean bindDeviceBean = deviceBeanss
							.get(i);
					bindDeviceBean.setDevice_state("0");
					deviceBeanss.remove(i);
					deviceBeanss.add(i, bindDeviceBean);
				}
			}
		}
		if (adapter != null) {
			System.out.println("yes");
			adapter.notifyDataSetChanged();
		}
	}

	// 蓝牙自动连接
	@SuppressLint("NewApi")
	private void initAutoConnect() {
		final BluetoothManager bluetoothManager = (BluetoothManager) this
				.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// Without an adapter the activity finishes and returns before mLeScanCallback is created.
		// When Bluetooth is off, the system enable prompt is started and setup continues without
		// waiting for its answer.
		if (mBluetoothAdapter == null) {
			Toast.makeText(getApplicationContext(), "该设备没有蓝牙模块",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, 1);
		}
		mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(final BluetoothDevice device, int rssi,
					byte[] scanRecord) {
				// Scan results are posted to the UI thread before any work is done. Every result
				// sends the connBlue broadcast, but only a device whose address equals the stored
				// deviceBean triggers connect. isConnect is set only when connect returns true and
				// is never cleared here.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sendBroadcast(new Intent("connBlue"));
						if (!(MyApplication.getInstance().deviceBean == null)) {
							if (device
									.getAddress()
									.equals(MyApplication.getInstance().deviceBean)) {
								boolean connect = MyApplication.getInstance().blueToothConnectService
										.connect(MyApplication.getInstance().deviceBean);
								System.out
										.println(MyApplication.getInstance().deviceBean);
								if (connect) {
									MyApplication.getInstance().isConnect = true;
								}
							}
						}
					}
				});
			}
		};
	}



	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}

	private long exitTime = 0;

	/**
	 * Back is consumed here; other keys reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// exit may finish the activity. Back is reported as handled whatever exit did.
		this.exit(keyCode, event);
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void exit(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// exitTime starts at 0, so the first back press always passes the two-second check,
			// sets RESULT_OK and finishes. A press within 2000 ms of a recorded one is ignored.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				exitTime = System.currentTimeMillis();
				setResult(Activity.RESULT_OK);
				finish();

			}
		}

	}

	private int selectIndex = 1;


}
