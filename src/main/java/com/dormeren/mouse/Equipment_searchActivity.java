/*
 * Lets the user search the bound devices held in MyApplication by name, lists the matches, and on
 * a tap opens the mouse or keyboard screen for that device, connecting over Bluetooth LE first
 * when needed. Typing rebuilds deviceBeanss from the shared list, and the list adapter is created
 * on the first non-empty text. A connect attempt shows a progress dialog and scans for 2 seconds.
 * During the scan, the scan callback connects once it sees the address stored in
 * MyApplication.deviceBean, and then sets isConnect. After a connection the device states "1" and
 * "0" are written to both lists, and the chosen device is saved under id "conn".
 */
package com.dormeren.mouse;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeren.mouse.adapter.Homepagelist_baseAdapter;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.Dialogutil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class Equipment_searchActivity extends BaseBlueToothActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ListView listview;
	TextView quxiao;
	EditText search_title;
	Homepagelist_baseAdapter adapter;
	public List<BindDeviceBaseBean.BindDeviceBean> deviceBeanss;
	ImageView x;
	FinalDb finalDb;
	public BluetoothAdapter mBluetoothAdapter;
	public android.bluetooth.BluetoothAdapter.LeScanCallback mLeScanCallback;
	/**
	 * Seconds left before the 102 countdown closes the connect dialog; reset to 5 once it reaches
	 * zero.
	 */
	int p = 5;
	/**
	 * Each 102 message takes one from p and reposts itself a second later, so starting from p = 5
	 * the fifth message closes the dialog about 5 s after conn posts the first, even when no
	 * device was found.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 102:
				p--;
				if (p == 0) {
					Dialogutil.stopProgressDlg();
					p = 5;
					handler.removeMessages(102);
				} else {
					handler.sendEmptyMessageDelayed(102, 1000);
				}
				break;
			}

		};
	};

	private int selectIndex = 1;

	/**
	 * Time of the last back press that closed the screen; starting at 0 means the first back press
	 * always passes the 2-second check.
	 */
	private long exitTime = 0; 
	@Override
	public void onBlueToothStateChanged(boolean isUsable) {

	}

	@Override
	public void setView() {
		setContentView(R.layout.activity_equipment_search);
	}

	@Override
	public void startInvoke() {
		finalDb = Dbutil.getFinalDb(this);
		quxiao = (TextView) findViewById(R.id.quxiao);
		search_title = (EditText) findViewById(R.id.search_title);
		x = (ImageView) findViewById(R.id.x);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		x.setOnClickListener(this);
		quxiao.setOnClickListener(this);
		deviceBeanss = new ArrayList<BindDeviceBaseBean.BindDeviceBean>();
		// Runs before the text watcher is added; with no Bluetooth adapter it finishes the screen.
		initAutoConnect();
		search_title.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty filter makes changelist clear the list, so clearing the text empties
				// the list rather than showing every device.
				if (s.length() == 0) {
					changelist(search_title.getText().toString());
					adapter.notifyDataSetChanged();
					x.setVisibility(View.GONE);
				} else {
					// The adapter wraps deviceBeanss itself, so once it exists, refilling that
					// list and notifying is enough.
					if (adapter == null) {
						changelist(search_title.getText().toString());
						adapter = new Homepagelist_baseAdapter(Equipment_searchActivity.this, deviceBeanss);
						listview.setAdapter(adapter);
					} else {
						changelist(search_title.getText().toString());
						adapter.notifyDataSetChanged();
					}
					x.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Refills deviceBeanss in place, keeping the list object the adapter holds, with every shared
	 * device whose name contains name. The match is case-sensitive, so "Mo" matches "Mouse 1" but
	 * not "mouse 1", and an empty name adds nothing. The entries are the same objects as in the
	 * shared list, which lets yanzheng's state changes show here.
	 */
	public void changelist(String name) {
		if (deviceBeanss.size() > 0) {
			// Removing the list from itself clears it.
			deviceBeanss.removeAll(deviceBeanss);
		}
		for (int i = 0; i < MyApplication.getInstance().deviceBeans.size(); i++) {
			if (MyApplication.getInstance().deviceBeans.get(i).getDevice_name().contains(name) && !name.equals("")) {
				deviceBeanss.add(MyApplication.getInstance().deviceBeans.get(i));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.listview:
			// Tapping the device already stored as the target opens its screen at once if
			// connected, or starts a connect if not. A different device first becomes the new
			// target, and an existing connection is told to close through the "closeBlue"
			// broadcast.
			if (deviceBeanss.get(position).getDevice_code().equals(MyApplication.getInstance().deviceBean)) {
				if (MyApplication.getInstance().isConnect) {
					BindDeviceBaseBean.BindDeviceBean deviceBean = deviceBeanss.get(position);
					// Type "1" opens the mouse screen and "2" the keyboard screen, both with
					// request code 100; other types open nothing, though yanzheng still runs.
					switch (deviceBean.getDevice_type()) {
					case "1":
						Intent intent1 = new Intent(this, Mouse_showActivity.class);
						intent1.putExtra("device", deviceBean);
						startActivityForResult(intent1, 100);
						break;
					case "2":

						Intent intent = new Intent(this, Keyboard_showActivity.class);
						intent.putExtra("device", deviceBean);
						startActivityForResult(intent, 100);
						break;
					}
					yanzheng(MyApplication.getInstance().deviceBean);
				} else {
					conn(position);

				}
			} else {
				MyApplication.getInstance().deviceBean = deviceBeanss.get(position).getDevice_code();
				if (MyApplication.getInstance().isConnect) {
					sendBroadcast(new Intent("closeBlue"));
					conn(position);
				} else {
					conn(position);
				}
			}
			break;

		}
	}

	/**
	 * Marks the device at position as state "1" and every other listed device as "0". It then
	 * stores the chosen one under id "conn": updated when a "conn" row already exists, saved
	 * otherwise.
	 */
	public void refreshListDevice(int position) {
		BindDeviceBaseBean.BindDeviceBean infoBean = finalDb.findById("conn", BindDeviceBaseBean.BindDeviceBean.class);
		BindDeviceBaseBean.BindDeviceBean deviceBean = deviceBeanss.get(position);
		deviceBean.setDevice_state("1");
		deviceBean.set_id("conn");
		// Removing and re-adding at the same index keeps the list order.
		deviceBeanss.remove(position);
		deviceBeanss.add(position, deviceBean);
		for (int i = 0; i < deviceBeanss.size(); i++) {
			if (position == i) {
			} else {
				BindDeviceBaseBean.BindDeviceBean bindDeviceBean = deviceBeanss.get(i);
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

	/**
	 * Timeline from the tap: at 0 ms the dialog and countdown start, at 100 ms the LE scan starts,
	 * and at 2100 ms the scan stops and isConnect decides whether the device screen opens.
	 * position is read from deviceBeanss again at that point.
	 */
	public void conn(final int position) {
		Dialogutil.showdialog(this, "蓝牙连接中");
		handler.sendEmptyMessageDelayed(102, 1000);
		handler.postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// Posted before the scan starts so the stop is always scheduled; both runnables
				// run on the handler's thread.
				handler.postDelayed(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						System.out.println(" 蓝牙连接_关闭");
						mBluetoothAdapter.stopLeScan(mLeScanCallback);

						// isConnect is set only by the scan callback, when connect returned true
						// during the scan.
						if (MyApplication.getInstance().isConnect) {

							Dialogutil.stopProgressDlg();
							refreshListDevice((int) position);
							adapter.notifyDataSetChanged();

							BindDeviceBaseBean.BindDeviceBean deviceBean = deviceBeanss.get(position);
							switch (deviceBean.getDevice_type()) {
							case "1":
								Intent intent1 = new Intent(Equipment_searchActivity.this, Mouse_showActivity.class);
								intent1.putExtra("device", deviceBean);
								startActivityForResult(intent1, 100);
								Dialogutil.stopProgressDlg();
								break;
							case "2":
								Intent intent = new Intent(Equipment_searchActivity.this, Keyboard_showActivity.class);
								intent.putExtra("device", deviceBean);
								startActivityForResult(intent, 100);
								Dialogutil.stopProgressDlg();
								break;
							}
							yanzheng(MyApplication.getInstance().deviceBean);
						} else {
							Toast.makeText(getApplicationContext(), "当前没有找到此设备", Toast.LENGTH_SHORT).show();
						}
					}
				}, 2000);
				System.out.println(" 蓝牙连接_开启");
				mBluetoothAdapter.startLeScan(mLeScanCallback);
			}
		}, 100);
	}

	/**
	 * Sets state "1" on the shared device whose code equals address and "0" on all others, then
	 * refreshes the list, which holds these same objects.
	 */
	public void yanzheng(String address) {
		String surl;
		for (int i = 0; i < MyApplication.getInstance().deviceBeans.size(); i++) {

			surl = MyApplication.getInstance().deviceBeans.get(i).getDevice_code();
			if (address.equals(surl)) {

				BindDeviceBaseBean.BindDeviceBean bindDeviceBean = MyApplication.getInstance().deviceBeans.get(i);
				bindDeviceBean.setDevice_state("1");
				MyApplication.getInstance().deviceBeans.remove(i);
				MyApplication.getInstance().deviceBeans.add(i, bindDeviceBean);

			} else {
				BindDeviceBaseBean.BindDeviceBean bindDeviceBean = MyApplication.getInstance().deviceBeans.get(i);
				bindDeviceBean.setDevice_state("0");
				MyApplication.getInstance().deviceBeans.remove(i);
				MyApplication.getInstance().deviceBeans.add(i, bindDeviceBean);
			}
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Clearing the text goes through the watcher's empty branch, which empties the list and
		// hides this icon.
		case R.id.x:
			search_title.setText("");
			break;
		case R.id.quxiao:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A device screen that returns OK while no connection is up closes this screen too, with
		// RESULT_CANCELED.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (!MyApplication.getInstance().isConnect) {
				reset();
			}
		}
	}

	private void reset() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@SuppressLint("NewApi")
	private void initAutoConnect() {
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter =

				bluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(getApplicationContext(), "该设备没有蓝牙模块", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Asks the user to turn Bluetooth on with request code 1; the scan callback is set up
		// either way.
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, 1);
		}

		mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

				// The scan callback may be called off the main thread, so the work is moved to the
				// UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Sent for every scan result, before the address check.
						sendBroadcast(new Intent("connBlue"));
						if (MyApplication.getInstance().deviceBean != null) {
							// Connects only to the device whose address matches the stored target;
							// isConnect stays unchanged when connect returns false.
							if (device.getAddress().equals(MyApplication.getInstance().deviceBean)) {
								boolean connect = MyApplication.getInstance().blueToothConnectService
										.connect(MyApplication.getInstance().deviceBean);
								System.out.println(MyApplication.getInstance().deviceBean);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		exit(keyCode, event);
		// Only the back key is consumed here; other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void exit(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 距上次关闭超过2秒才关闭页面
			if (System.currentTimeMillis() - exitTime > 2000) {
				// Records this press, so another back press within 2000 ms is ignored.
				exitTime = System.currentTimeMillis();
				setResult(RESULT_OK);
				finish();
			}
		}
	}

}
