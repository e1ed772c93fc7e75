/*
 * Lets the user pick a Bluetooth LE device from a scan and returns it to the caller as an activity
 * result. setView binds BlueToothConnectService, wires the views and builds the list adapter and
 * scan callback. The search button then moves the status field through START_SEARCH, CANCEL_SEARCH
 * and COMPLETE, and pession checks location permissions before any scan starts. Scan hits reach
 * LeDeviceListAdapter on the UI thread, which asks the server once per new device for a name and
 * type used in each row's label.
 */
package com.dormeren.mouse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.base.MyApplication;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.DeviceNameBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.net.HttpCallback;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.PermissionsChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class PairBlueToothActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	LinearLayout back;
	Button search;
	public static final int REQUEST_ENABLE_BT = 1;
	private static final int TIME_OUT = 10000;
	// 蓝牙
	private BluetoothAdapter mBluetoothAdapter;
	ListView listview;
	/**
	 * Device chosen by the last row tap in onItemClick; onClick and the unbind reply read it to
	 * build the result intent.
	 */
	BluetoothDevice device;
	/**
	 * Address from the caller's "address" extra; when it is non-empty and differs from the chosen
	 * device's address, the rebind dialog is shown instead of returning at once.
	 */
	String address;
	HttpUtils utils;
	private LeDeviceListAdapter mLeDeviceListAdapter;
	/**
	 * START_SEARCH, CANCEL_SEARCH and COMPLETE are the values of status, and postModifyButtonText
	 * maps each to a button label.
	 */
	private final static int START_SEARCH = 1001;
	private final static int CANCEL_SEARCH = 1002;
	private final static int COMPLETE = 1003;

	/**
	 * Decides what the search button does in onClick; it starts at START_SEARCH, so the first
	 * press goes through the permission check.
	 */
	private int status = START_SEARCH;

	private BlueToothConnectService mBluetoothLeService;
	// 连接蓝牙
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName componentName) {

		}

		public void onServiceConnected(ComponentName componentName, IBinder service) {
			serviceBinder = (BlueToothConnectService.LocalBinder) service;
			mBluetoothLeService = serviceBinder.getService();
			if (!mBluetoothLeService.initialize()) {
				finish();
			}
		}
	};
	private BlueToothConnectService.LocalBinder serviceBinder;

	@Override
	public void setView() {
		setContentView(R.layout.activity_pair_bluetooth);
		Intent gattServiceIntent = new Intent(this, BlueToothConnectService.class);
		// The binding is asynchronous, so mBluetoothLeService stays null until onServiceConnected
		// runs.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		sendBroadcast(new Intent("connBlue"));
		// initview has to come before bluebangding, because bluebangding sets the adapter on
		// listview.
		initview();
		bluebangding();
		address = getIntent().getStringExtra("address");
	}

	@Override
	protected void onDestroy() {
		// Both can be null when bluebangding finished early because there was no Bluetooth
		// adapter.
		if (mBluetoothAdapter != null && mLeScanCallback != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
		unbindService(mServiceConnection);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private void bluebangding() {

		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		// Without an adapter, the callback and list adapter are never created; onDestroy's null
		// check covers this path.
		if (mBluetoothAdapter == null) {
			Toast.makeText(getApplicationContext(), "该设备没有蓝牙模块", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Asks the system to turn Bluetooth on but does not wait for the answer; the scan callback
		// is still built below.
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		}
		mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

			@Override
			public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
				// Devices are added on the UI thread, so the adapter's list and
				// notifyDataSetChanged are only touched there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mLeDeviceListAdapter.addDevice(device);
						mLeDeviceListAdapter.notifyDataSetChanged();
					}
				});
			}
		};
		mLeDeviceListAdapter = new LeDeviceListAdapter();
		listview.setAdapter(mLeDeviceListAdapter);
	}

	private void initview() {
		listview = (ListView) findViewById(R.id.blue_listview);
		search = (Button) findViewById(R.id.blue_search);
		back = (LinearLayout) findViewById(R.id.back);
		search.setOnClickListener(this);
		back.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	private void showChangeBindDeviceDialog() {
		// The positive button is labelled "取消" and only dismisses the dialog; the negative button,
		// labelled "确定", starts the unbind.
		new AlertDialog.Builder(this).setMessage("当前不是绑定的鼠标，是否解绑并绑定新的鼠标？").setTitle("提示").setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog, int which) {
				// Sends the address from the launching intent as the device code, the same value
				// held in address.
				unbindDevice(MyApplication.getInstance().openId, getIntent().getStringExtra("address"));
			};
		}).show();
	}

	/**
	 * Asks the server to unbind the given device code for the user. On a success reply it returns
	 * the selected device with the same extras as the COMPLETE branch of onClick; a failure reply
	 * shows ret_msg.
	 */
	public void unbindDevice(String openId, String deviceCode) {
		RequestParams params = new RequestParams();
		params.put("openId", openId);
		params.put("deviceCode", deviceCode);
		HttpInvoke.User.unbindDevice(params, new HttpCallback() {
			@Override
			public void onResponse(int statusCode, String json) {
				// Non-200 replies and bodies that ParseJson cannot turn into a bean are ignored,
				// and the activity stays open.
				if (statusCode == 200) {
					BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
					if (baseBean != null) {
						if (baseBean.isSuccess()) {
							Intent i = new Intent();
							i.putExtra("device", device);
							i.putExtra("device_name", device.getName());
							i.putExtra("devicetype", mLeDeviceListAdapter.getdeviceType(device));
							setResult(RESULT_OK, i);
							finish();
						} else {
							Toast.makeText(getApplicationContext(), baseBean.getRet_msg(), Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.blue_search:
			switch (status) {
			case START_SEARCH:
				pession();
				break;
			case CANCEL_SEARCH:
				scanLeDevice(false);
				break;
			case COMPLETE:
				// Example: caller passed "AA" and the chosen device reports "BB", so the dialog is
				// shown; with no address or a matching one, the device is returned directly.
				if (!TextUtils.isEmpty(address) && !(device.getAddress().equals(address))) {
					showChangeBindDeviceDialog();
				} else {
                    // The result carries the device, its advertised name and the server-provided
                    // type, which is "" if the lookup has not succeeded.
                    Intent i = new Intent();
                    i.putExtra("device", device);
                    i.putExtra("device_name", device.getName());
                    i.putExtra("devicetype", mLeDeviceListAdapter.getdeviceType(device));
                    setResult(RESULT_OK, i);
                    finish();
				}

				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private void pession() {
		// If either location permission is missing, both are requested together under request code
		// 20.
		if (PermissionsChecker.lacksPermissions(PairBlueToothActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
				|| PermissionsChecker.lacksPermissions(PairBlueToothActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
			int requestCode = 20;
			String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
			Toast.makeText(getApplicationContext(), "相关权限已经被系统禁止", Toast.LENGTH_SHORT).show();
			// Below Android M no request is made, so this press neither scans nor prompts.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PairBlueToothActivity.this.requestPermissions(permissions, requestCode);
			}
		} else {
			scanLeDevice(true);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked, which is the coarse location permission in the
		// order requested by pession.
		boolean result = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		if (20 == requestCode) {
			if (result) {
				scanLeDevice(true);
			} else {
				Toast.makeText(getApplicationContext(), "相关权限已经被系统禁止", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void scanLeDevice(final boolean enable) {
		if (enable) {
			// status is changed before postModifyButtonText because that method chooses the label
			// from status.
			status = CANCEL_SEARCH;
			mBluetoothAdapter.startLeScan(mLeScanCallback);
			postModifyButtonText();
		} else {
			status = START_SEARCH;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			postModifyButtonText();
		}
	}

	private void postModifyButtonText() {
		switch (status) {
		case START_SEARCH:
			search.setText("开始搜索");
			break;
		case CANCEL_SEARCH:
			search.setText("取消搜索");
			break;
		case COMPLETE:
			search.setText("完成");
			break;
		default:
			break;
		}
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback;

	@Override
	public void initWidget() {

	}

	@Override
	public void startInvoke() {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// Gives the list single-choice behaviour: the tapped row takes its toggled checkbox state
		// and every other position is set to false.
		CheckBox ck = (CheckBox) view.findViewById(R.id.devicecheck);
		ck.toggle();
		int count = mLeDeviceListAdapter.getCount();
		for (int i = 0; i < count; i++) {
			if (i == position) {
				mLeDeviceListAdapter.getCheckedTable().put(i, ck.isChecked());
			} else {
				mLeDeviceListAdapter.getCheckedTable().put(i, false);
			}
		}
		// The tapped device is stored and status moves to COMPLETE whether the toggle left the box
		// checked or unchecked.
		device = mLeDeviceListAdapter.getItem(position);
		status = COMPLETE;
		postModifyButtonText();
	}

	private static class ViewHolder {
		TextView deviceName;
		CheckBox devicecheck;
	}

	private class LeDeviceListAdapter extends BaseAdapter {

		/**
		 * Scan results in discovery order; a row's position indexes both this list and
		 * mCheckedTable.
		 */
		private ArrayList<BluetoothDevice> mLeDevices;
		private SparseBooleanArray mCheckedTable;

		/**
		 * Server lookups keyed by device, filled asynchronously by getDeviceNameFromServer.
		 */
		private Map<BluetoothDevice, DeviceNameBean> deviceNames;

		public LeDeviceListAdapter() {
			super();
			mLeDevices = new ArrayList<BluetoothDevice>();
			mCheckedTable = new SparseBooleanArray();
			// try get device name from server db
			deviceNames = new HashMap<BluetoothDevice, DeviceNameBean>();
		}

		private void addDevice(BluetoothDevice device) {
			// BluetoothDevice equality compares addresses, so a device that advertises again is
			// listed once and looked up once.
			if (!mLeDevices.contains(device)) {
				mLeDevices.add(device);
				getDeviceNameFromServer(device);
			}
		}

		public BluetoothDevice getDevice(int position) {
			return mLeDevices.get(position);
		}

		public void clear() {
			mLeDevices.clear();
		}

		/**
		 * Returns "" until that device's server lookup has succeeded.
		 */
		public String getdeviceType(BluetoothDevice device) {
			DeviceNameBean nameBean = deviceNames.get(device);
			if (nameBean != null) {
				return nameBean.getDevice_type();
			} else {
				return "";
			}
		}

		@Override
		public int getCount() {
			return mLeDevices.size();
		}

		@Override
		public BluetoothDevice getItem(int position) {
			return mLeDevices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the lowest checked position's device, or null when nothing is checked.
		 */
		public BluetoothDevice getCheckedItem() {
			for (int i = 0; i < getCount(); i++) {
				if (mCheckedTable.get(i)) {
					return getItem(i);
				}
			}
			return null;
		}

		public SparseBooleanArray getCheckedTable() {
			return mCheckedTable;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// Rows are inflated once and then reused through the ViewHolder stored in the view's
			// tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = View.inflate(getApplicationContext(), R.layout.pairbluetooth_list_item, null);
				viewHolder.deviceName = (TextView) view.findViewById(R.id.devicename);
				viewHolder.devicecheck = (CheckBox) view.findViewById(R.id.devicecheck);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			BluetoothDevice device = mLeDevices.get(i);
			DeviceNameBean nameBean = deviceNames.get(device);
			// A successful server lookup with a non-empty name takes priority and adds a type
			// prefix; otherwise the advertised name is used, or "未知设备" when it is empty.
			if (nameBean != null) {
				String device_name = nameBean.getDevice_name();
				if (!TextUtils.isEmpty(device_name)) {
					// device_type：1 鼠标，2 键盘
					String device_type = nameBean.getDevice_type();
					switch(device_type) {
						case "1":
							viewHolder.deviceName.setText("鼠标- "+device.getName());
							break;
						case "2":
							viewHolder.deviceName.setText("键盘- "+device.getName());
							break;
						default:
							viewHolder.deviceName.setText(device.getName());
							break;
					}
				}
			} else if (!TextUtils.isEmpty(device.getName())) {
				viewHolder.deviceName.setText(device.getName());
			} else {
				viewHolder.deviceName.setText("未知设备");
			}
			// Positions never written to the table count as unchecked, so recycled rows do not
			// keep an old check.
			viewHolder.devicecheck.setChecked(mCheckedTable.get(i, false));

			return view;
		}

		private void getDeviceNameFromServer(final BluetoothDevice device) {
			RequestParams params = new RequestParams();
			params.put("openId", MyApplication.getInstance().openId);
			params.put("deviceCode", device.getAddress());
			HttpInvoke.User.getDeviceName(params, new HttpCallback() {
				@Override
				public void onResponse(int statusCode, String json) {
					// On success the result is cached and the list is redrawn so the row picks up
					// its prefix; a failure reply goes to msgError, and other status codes are
					// printed.
					if (statusCode == 200) {
						DeviceNameBean nameBean = ParseJson.fromJson(json, DeviceNameBean.class);
						if (nameBean != null) {
							if (nameBean.isSuccess()) {
								deviceNames.put(device, nameBean);
								notifyDataSetChanged();
							} else {
								msgError(nameBean);
							}
						}
					} else {
						System.out.println(statusCode + "");
					}
				}
			});
		}
	}
}
