/*
 * Lets the user scan for Bluetooth LE devices, pick exactly one from a list, and return it to the
 * calling screen as the "device" result extra. The button is driven by a small state machine in
 * status: the button handler, the scan toggle, the scan timeout runnable and the adapter's getView
 * all rewrite status and then call postModifyButtonText to relabel the button. Scan results reach
 * the list adapter through the LE callback on the UI thread. The adapter may ask the server for a
 * friendlier display name. If the caller passed an "address" that differs from the chosen device,
 * the old binding is removed on the server before the result is returned.
 */
package com.dormeren.mouse.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.DeviceNameBean;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.lanvarel.library.net.HttpCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PairBlueToothActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * Scan timeout in milliseconds, as used by Handler.postDelayed, so a scan stops on its own
     * after ten seconds.
     */
    private static final int SCAN_PERIOD = 10000;

    private ListView blueToothListView;
    private Button startScanning;
    private TextView statusTextView;

    private ObjectAnimator animator;

    /**
     * The status values name what the main button will do next: start a scan, cancel the running
     * scan, or return the selected device.
     */
    private final static int START_SEARCH = 1001;
    private final static int CANCEL_SEARCH = 1002;
    private final static int COMPLETE = 1003;

    private int status = START_SEARCH;

    private Handler mHandler;

    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    private LeDeviceListAdapter mLeDeviceListAdapter;

    private FrameLayout layout;

    /**
     * Address of the device the caller already has bound, read from the "address" intent extra;
     * empty or null means no existing binding.
     */
    private String address;

    @Override
    public void setView() {
        setContentView(R.layout.activity_blue_tooth_pair);
    }

    @Override
    public void initWidget() {
        // 初始化蓝牙适配器
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Nothing below may run when there is no adapter, because mHandler and the other fields
        // stay null after the early finish; onDestroy relies on that null mHandler.
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 检查该设备是否有蓝牙模块
        if (mBluetoothAdapter == null) {
            toastPrintShort("该设备没有蓝牙模块");
            finish();
            return;
        }

        // 提示用户打开蓝牙模块
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The result of this request is handled in onActivityResult, which closes the screen
            // if the user declines.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        // 扫描回调函数的实现，实现在扫描中找到蓝牙设备
        mLeScanCallback =
                new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                        // Hands each result to the UI thread so the device list is only changed
                        // and redrawn on the thread that draws the list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLeDeviceListAdapter.addDevice(device);
                                mLeDeviceListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                };

        blueToothListView = (ListView) findViewById(R.id.blue_tooth_scan_device_list_view);
        startScanning = (Button) findViewById(R.id.blue_tooth_start_scanning);
        statusTextView = (TextView) findViewById(R.id.blue_tooth_scan_device_status);
        layout = (FrameLayout) findViewById(R.id.scanning_progress_layout);

        mHandler = new Handler();

        mLeDeviceListAdapter = new LeDeviceListAdapter();

        // Counts 0 to 90 over 90 seconds, roughly one step per second; the update listener below
        // turns each step into a dot pattern.
        animator = ObjectAnimator.ofInt(blueToothListView, "", 0, 90).setDuration(90000);

        // Kept for the rebind check in the COMPLETE branch of onClick.
        address = getIntent().getStringExtra("address");
    }

    @Override
    public void startInvoke() {
        setTitleText("蓝牙配对");

        showNoticeDialog();

        startScanning.setOnClickListener(this);
        blueToothListView.setAdapter(mLeDeviceListAdapter);
        blueToothListView.setOnItemClickListener(this);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Cycles the first three children of the progress layout: value 0 shows only child
                // 2, 1 shows children 1 and 2, 2 shows all three. For example, value 4 gives 4 % 3
                // = 1, so children 1 and 2 are shown. The layout must have at least three
                // children.
                int index = (int) animation.getAnimatedValue();
                switch (index % 3) {
                    case 0:
                        layout.getChildAt(0).setVisibility(View.INVISIBLE);
                        layout.getChildAt(1).setVisibility(View.INVISIBLE);
                        layout.getChildAt(2).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        layout.getChildAt(0).setVisibility(View.INVISIBLE);
                        layout.getChildAt(1).setVisibility(View.VISIBLE);
                        layout.getChildAt(2).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        layout.getChildAt(0).setVisibility(View.VISIBLE);
                        layout.getChildAt(1).setVisibility(View.VISIBLE);
                        layout.getChildAt(2).setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.radio_button_style);
        builder.setTitle(null).setMessage("蓝牙配对密码为000000").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs the action the button currently advertises, and afterwards works out the next one.
        if (v.getId() == R.id.blue_tooth_start_scanning) {
            switch (status) {
                case START_SEARCH:
                    scanLeDevice(true);
                    animator.start();
                    statusTextView.setBackgroundResource(0);
                    statusTextView.setText("正在搜索");
                    break;
                case CANCEL_SEARCH:
                    scanLeDevice(false);
                    animator.end();
                    statusTextView.setBackgroundResource(0);
                    statusTextView.setText("搜索完成");
                    break;
                case COMPLETE:
                    // With an existing binding, a different selected device needs that binding
                    // removed first; choosing the same device, or having no binding, returns the
                    // choice at once.
                    if (!TextUtils.isEmpty(address)) {
                        if (!mLeDeviceListAdapter.getCheckedItem().getAddress().equals(address)) {
                            showChangeBindDeviceDialog();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("device", mLeDeviceListAdapter.getCheckedItem());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("device", mLeDeviceListAdapter.getCheckedItem());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
            // A selected row overrides the status just set by scanLeDevice. For example, pressing
            // start while a row is checked starts the scan, yet the button then reads "完成" instead
            // of offering cancel.
            if (mLeDeviceListAdapter.getCheckedItem() != null) {
                status = COMPLETE;
            }
            postModifyButtonText();
        }
    }

    private void showChangeBindDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.radio_button_style);
        // The button in the positive slot only dismisses; the one in the negative slot starts the
        // unbind, which returns the selection only after the server agrees.
        builder.setMessage(R.string.change_bind_device_message).setTitle("提示").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindDevice(Application.getInstance().openId, getIntent().getStringExtra("address"));
            }
        }).show();
    }

    /**
     * Asks the server to drop the binding between openId and deviceCode. On success the selected
     * device is returned as the result; a failed reply shows its message; a non-200 code goes to
     * httpError; a reply that does not parse does nothing besides hiding the progress dialog.
     */
    public void unbindDevice(String openId, String deviceCode) {
        RequestParams params = new RequestParams();
        params.put("openId", openId);
        params.put("deviceCode", deviceCode);
        showProgressDialog();
        HttpInvoke.User.unbindDevice(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();
                if (code == HttpURLConnection.HTTP_OK) {
                    BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("device", mLeDeviceListAdapter.getCheckedItem());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            toastPrintShort(baseBean.getRet_msg());
                        }
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_CANCELED);
        // A null mHandler means initWidget returned early for lack of a Bluetooth adapter, so
        // there is no scan to stop.
        if (mHandler != null) {
            scanLeDevice(false);
        }
        super.onDestroy();
    }

    /**
     * Relabels the button from status only; it must be called after each status change for the
     * label to stay in step.
     */
    private void postModifyButtonText() {
        switch (status) {
            case START_SEARCH:
                startScanning.setText("开始搜索");
                break;
            case CANCEL_SEARCH:
                startScanning.setText("取消搜索");
                break;
            case COMPLETE:
                startScanning.setText("完成");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            // 用户不打开蓝牙模块直接关闭页面
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Ends a scan that has run for SCAN_PERIOD, as the cancel button does. */
    private final Runnable stopScanning = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
            animator.end();
            statusTextView.setBackgroundResource(0);
            statusTextView.setText("搜索完成");
            // scanLeDevice has just set START_SEARCH, so with a selected row the button moves
            // straight to returning that device.
            if (mLeDeviceListAdapter.getCheckedItem() != null) {
                status = COMPLETE;
                postModifyButtonText();
            }
        }
    };

    /**
     * Starting posts the timeout before the scan begins; stopping removes any pending timeout so
     * an old timer cannot end a later scan early. Either way status and the button label are
     * updated together.
     */
    private void scanLeDevice(boolean enable) {
        if (enable) {
            status = CANCEL_SEARCH;
            mHandler.postDelayed(stopScanning, SCAN_PERIOD);
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            postModifyButtonText();
        } else {
            status = START_SEARCH;
            mHandler.removeCallbacks(stopScanning);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            postModifyButtonText();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both check boxes of the tapped row are toggled, and the left one's new state is stored
        // for that position while every other position is cleared, so at most one device is
        // selected.
        CheckBox leftCheck = (CheckBox) view.findViewById(R.id.device_left_check);
        CheckBox rightCheck = (CheckBox) view.findViewById(R.id.device_right_check);
        leftCheck.toggle();
        rightCheck.toggle();
        int count = mLeDeviceListAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mLeDeviceListAdapter.getCheckedTable().put(i, leftCheck.isChecked());
            } else {
                mLeDeviceListAdapter.getCheckedTable().put(i, false);
            }
        }
        // Selecting a row ends any scan. The redraw below then runs getView, which sets status to
        // COMPLETE or START_SEARCH depending on whether a row is still checked.
        scanLeDevice(false);
        animator.end();
        statusTextView.setBackgroundResource(0);
        statusTextView.setText("搜索完成");
        mLeDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Backs the device list. Check state is held per list position in mCheckedTable, and
     * server-provided names are held per device in deviceNames.
     */
    private class LeDeviceListAdapter extends BaseAdapter {

        private ArrayList<BluetoothDevice> mLeDevices;
        private LayoutInflater mInflater;
        private SparseBooleanArray mCheckedTable;
        private Map<BluetoothDevice, String> deviceNames;

        public LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<BluetoothDevice>();
            mInflater = getLayoutInflater();
            mCheckedTable = new SparseBooleanArray();
            deviceNames = new HashMap<BluetoothDevice, String>();
        }

        private void addDevice(BluetoothDevice device) {
            // Repeated scan results for the same device are dropped; only devices whose advertised
            // name matches the product name, ignoring case, get a server name lookup.
            if (!mLeDevices.contains(device)) {
                mLeDevices.add(device);
                if ("DormeRenGamerMouse".equalsIgnoreCase(device.getName())) {
                    getDeviceNameFromServer(device);
                }
            }
        }

        public BluetoothDevice getDevice(int position) {
            return mLeDevices.get(position);
        }

        public void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public BluetoothDevice getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Returns the device at the lowest checked position, or null when nothing is checked.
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
            if (view == null) {
                view = mInflater.inflate(R.layout.list_view_item_scan_blue_tooth_device, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                viewHolder.leftCheck = (CheckBox) view.findViewById(R.id.device_left_check);
                viewHolder.rightCheck = (CheckBox) view.findViewById(R.id.device_right_check);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            BluetoothDevice device = mLeDevices.get(i);
            // Name choice: the server name if present, else the advertised name, else the
            // placeholder text.
            String deviceName = deviceNames.get(device);
            if (!TextUtils.isEmpty(deviceName)) {
                viewHolder.deviceName.setText(deviceName);
            } else {
                if (!TextUtils.isEmpty(device.getName())) {
                    viewHolder.deviceName.setText(device.getName());
                } else {
                    viewHolder.deviceName.setText("未知设备");
                }
            }

            viewHolder.leftCheck.setChecked(mCheckedTable.get(i, false));
            viewHolder.rightCheck.setChecked(mCheckedTable.get(i, false));
            // Each row draw also resyncs status: while scanning it stays CANCEL_SEARCH; otherwise
            // it becomes COMPLETE when some row is checked and START_SEARCH when none is.
            if (status == CANCEL_SEARCH) {
                if (getCheckedItem() != null) {
                    status = CANCEL_SEARCH;
                } else {
                    status = CANCEL_SEARCH;
                }
            } else if (status == START_SEARCH) {
                if (getCheckedItem() != null) {
                    status = COMPLETE;
                } else {
                    status = START_SEARCH;
                }
            } else if (status == COMPLETE) {
                if (getCheckedItem() != null) {
                    status = COMPLETE;
                } else {
                    status = START_SEARCH;
                }
            }

            postModifyButtonText();

            return view;
        }

        /**
         * Looks up a display name for the device's address; on success it stores the name and
         * redraws so getView shows it in place of the advertised name.
         */
        private void getDeviceNameFromServer(final BluetoothDevice device) {
            RequestParams params = new RequestParams();
            params.put("openId", Application.getInstance().openId);
            params.put("deviceCode", device.getAddress());
            HttpInvoke.User.getDeviceName(params, new HttpCallback() {
                @Override
                public void onResponse(int code, String json) {
                    if (code == HttpURLConnection.HTTP_OK) {
                        DeviceNameBean deviceNameBean = ParseJson.fromJson(json, DeviceNameBean.class);
                        if (deviceNameBean != null) {
                            if (deviceNameBean.isSuccess()) {
                                deviceNames.put(device, deviceNameBean.getDevice_name());
                                notifyDataSetChanged();
                            } else {
                                msgError(deviceNameBean);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById calls.
     */
    private static class ViewHolder {
        TextView deviceName;
        CheckBox leftCheck;
        CheckBox rightCheck;
    }

}
