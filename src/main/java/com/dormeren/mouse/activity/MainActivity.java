/*
 * Runs the app's main screen: six tab fragments in a pager, plus a Bluetooth LE mouse reached
 * through a bound BlueToothConnectService that the ServiceConnection stores in mBluetoothLeService
 * and in Application. Fetching the server's bound-device list starts an LE scan whose callback
 * connects when the first listed device is seen; after ten seconds without a connection the
 * pairing screen opens, and its result connects the device and registers it on the server, which
 * fetches the list again. When Bluetooth becomes usable the device's totals are read, moved to the
 * main thread through a Handler, uploaded, and shown in a dialog. A logout broadcast clears the
 * session and leads to the login screen.
 */
package com.dormeren.mouse.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dormeren.mouse.R;
import com.dormeren.mouse.base.Application;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.bean.BaseBean;
import com.dormeren.mouse.bean.BindDeviceBaseBean;
import com.dormeren.mouse.bean.SyncDataBaseBean;
import com.dormeren.mouse.bean.UserInfoBaseBean;
import com.dormeren.mouse.ble.BlueToothConnectService;
import com.dormeren.mouse.ble.BluetoothFormula;
import com.dormeren.mouse.ble.bleResult.TestResultTotalResult;
import com.dormeren.mouse.dao.IDao.IDeviceBind;
import com.dormeren.mouse.fragment.BBSFragment;
import com.dormeren.mouse.fragment.DPIFragment;
import com.dormeren.mouse.fragment.LightFragment;
import com.dormeren.mouse.fragment.PersonalFragment;
import com.dormeren.mouse.fragment.RankFragment;
import com.dormeren.mouse.fragment.TestFragment;
import com.dormeren.mouse.net.HttpInvoke;
import com.dormeren.mouse.net.ParseJson;
import com.dormeren.mouse.util.Dbutil;
import com.dormeren.mouse.util.SpUtil;
import com.dormeren.mouse.view.MyViewPager;
import com.lanvarel.library.net.HttpCallback;
import com.lanvarel.library.widget.pager.FragmentPagerAdapter;
import com.lanvarel.library.widget.pager.PagerTabStrip;
import com.lanvarel.library.widget.pager.ViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the IDeviceBind implementation, so server bind, unbind and list calls land here
 * and share deviceBeans, device and isConnect with the scan and pairing flow.
 */
public class MainActivity extends BaseBlueToothActivity implements ViewPager.OnPageChangeListener, IDeviceBind {

    private MyViewPager mainViewPager;

    /**
     * Fragments and their tab icons are parallel lists: the fragment at index i is shown with the
     * drawable at index i, so both must be added in the same order.
     */
    private List<Fragment> viewList;
    private List<Integer> drawableRes;

    /**
     * Last page chosen other than page 0, starting at the test page; it is where the pager is sent
     * back to when page 0 is refused, and onKeyDown reads it to tell whether the BBS page is
     * showing.
     */
    private int selectIndex = 1;

    private PagerTabStrip pagerTab;
    private MyPagerAdapter adapter;
    private BBSFragment bbsFragment;
    private PersonalFragment personalFragment;

    /**
     * Server's list of bound devices, null until getAllBindDevice succeeds; only the first entry's
     * device code is ever used to connect.
     */
    public List<BindDeviceBaseBean.BindDeviceBean> deviceBeans;

    /**
     * Set by a scan match or by the pairing result, and set to null after a successful unbind.
     */
    public BluetoothDevice device;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected.
     */
    private BlueToothConnectService mBluetoothLeService;

    private boolean isFirstCheckVersion = true;
    private BlueToothConnectService.LocalBinder serviceBinder;

    /**
     * True once a connect attempt reports success or the scan matches; it decides whether the
     * timeout opens the pairing screen and whether unbindService is called.
     */
    private boolean isConnect = false;

    private LightFragment lightFragment;
    private LogoutBroadCastReceiver logoutBroadCastReceiver;

    /**
     * Action of the logout broadcast; its boolean extra "isActiveLogout" tells a user-started
     * logout from a forced one.
     */
    public static final String ACTION_LOGOUT = "action_logout";

    @Override
    public void setView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBlueToothStateChanged(boolean isUsable) {
        if (isUsable) {
            mainViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadBlueToothData();
                }
            }, 2500);

        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mainViewPager = (MyViewPager) findViewById(R.id.main_view_pager);
        pagerTab = (PagerTabStrip) findViewById(R.id.pager_tab);

        viewList = new ArrayList<Fragment>();
        drawableRes = new ArrayList<Integer>();

        lightFragment = new LightFragment();
        bbsFragment = new BBSFragment();
        personalFragment = new PersonalFragment();

        // Tab positions follow from this order: 0 personal, 1 test, 2 rank, 3 light, 4 DPI, 5 BBS;
        // onPageSelected treats position 0 as the login-only page.
        viewList.add(personalFragment);
        viewList.add(new TestFragment());
        viewList.add(new RankFragment());
        viewList.add(lightFragment);
        viewList.add(new DPIFragment());
        viewList.add(bbsFragment);

        drawableRes.add(R.drawable.tab_title_person_selector);
        drawableRes.add(R.drawable.tab_title_test_selector);
        drawableRes.add(R.drawable.tab_title_rank_selector);
        drawableRes.add(R.drawable.tab_title_light_selector);
        drawableRes.add(R.drawable.tab_title_dpi_selector);
        drawableRes.add(R.drawable.tab_title_bbs_selector);

        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pagerTab.setTextSize(2, 40);

        Intent intent = new Intent(this, BlueToothConnectService.class);
        // Binding completes asynchronously, so mBluetoothLeService is still null when this method
        // returns.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);

        //注册注销广播
        regLogoutBroadCast();

        //动态申请蓝牙申请后按照之前蓝牙自动连接
        initAutoConnect();
    }

    /**
     * Finishes the activity when there is no Bluetooth adapter, and asks the user to enable
     * Bluetooth with request code 1 when it is off; the scan callback is only created here, and
     * scanning starts in getAllBindDevice.
     */
    private void initAutoConnect() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            toastPrintShort("该设备没有蓝牙模块");
            finish();
            return;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }

        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                // The scan result is handled on the UI thread, the same thread that reads and
                // writes deviceBeans and isConnect elsewhere in the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A match is an advertised address equal to the first bound device code;
                        // the scan keeps running after a match until the ten-second timeout stops
                        // it.
                        if (!deviceBeans.isEmpty() && device.getAddress().equals(deviceBeans.get(0).getDeviceCode())) {
                            MainActivity.this.device = device;
                            mBluetoothLeService.connect(deviceBeans.get(0).getDeviceCode());
                            toastPrintShort(R.string.connect_device_success);
                            isConnect = true;
                        }
                    }
                });
            }
        };
    }

    /**
     * Paired with unregisterReceiver in onDestroy.
     */
    private void regLogoutBroadCast() {
        logoutBroadCastReceiver = new LogoutBroadCastReceiver();
        registerReceiver(logoutBroadCastReceiver, new IntentFilter(ACTION_LOGOUT));
    }

    /**
     * On logout it drops the in-memory user and open id, blanks the stored open_id, moves the
     * pager off the personal page, and deletes every stored UserInfoBean row, since the where
     * clause "1=1" is true for all rows.
     */
    private class LogoutBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_LOGOUT.equals(intent.getAction())) {
                Application.getInstance().userInfoBean = null;
                Application.getInstance().openId = "";
                SpUtil.writeString(context, "open_id", "");
                mainViewPager.setCurrentItem(1, true);

                Dbutil.getFinalDb(context).deleteByWhere(UserInfoBaseBean.UserInfoBean.class, "1=1");

                boolean isActive = intent.getBooleanExtra("isActiveLogout", false);
                if (isActive) {
                    //或者手动退出
                    startLoginActivity();
                    return;
                }

                //被动退出,弹出对话框
                buildDialog();
            }
        }

        private void buildDialog() {
            // The dialog cannot be cancelled, so the only way out of it is the OK button that
            // opens the login screen.
            new AlertDialog.Builder(MainActivity.this, R.style.radio_button_style).setTitle("用户提醒").setMessage("该帐号已在其他设备登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startLoginActivity();
                }
            }).setCancelable(false).show();
        }

        /**
         * The activity finishes right after starting the login screen, so back from login does not
         * return to it.
         */
        private void startLoginActivity() {
            Intent loginIntent = new Intent(MainActivity.this, LoginAndRegisterActivity.class);
            startActivity(loginIntent);

            finish();
        }
    }

    /**
     * 构建数据同步完毕Dialog
     *
     * @param sync
     * @param click
     * @param distance
     */
    private void buildDialog(SyncDataBaseBean.SyncData sync, int click, int distance) {

        // Shows this session's counts beside the server's running totals; distances are divided by
        // 1000 and formatted with "#.##", so 1500 shows as 1.5 and 2000 as 2.
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_data_synchronized);
        TextView currentClick = (TextView) dialog.findViewById(R.id.data_click);
        TextView currentDistance = (TextView) dialog.findViewById(R.id.data_move_distance);

        TextView totalClick = (TextView) dialog.findViewById(R.id.total_click);
        TextView totalDistance = (TextView) dialog.findViewById(R.id.total_distance);

        currentClick.setText("" + click);
        currentDistance.setText("" + new DecimalFormat("#.##").format(distance / 1000f));

        totalClick.setText("" + sync.getClickNumAll());
        totalDistance.setText("" + new DecimalFormat("#.##").format((float) sync.getDistanceAll() / 1000f));
        dialog.show();
    }

    /**
     * Without bound devices it goes straight to the pairing screen; with one it tries to connect
     * to the first device and opens pairing with that address only when connect returns false.
     * Both pairing launches use request code 1001.
     */
    private void startScanBlueToothActivity() {
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            //未绑定设备直接扫描绑定
            Intent intent = new Intent(this, PairBlueToothActivity.class);
            startActivityForResult(intent, 1001);
        } else {

            //已经绑定设备，连接
            boolean isConn = mBluetoothLeService.connect(deviceBeans.get(0).getDeviceCode());
            if (isConn) {
                toastPrintShort(R.string.connect_device_success);
                isConnect = true;
            } else {
                Intent intent = new Intent(this, PairBlueToothActivity.class);
                intent.putExtra("address", deviceBeans.get(0).getDeviceCode());
                startActivityForResult(intent, 1001);
            }
        }
    }


    @Override
    public void startInvoke() {
        mainViewPager.setAdapter(adapter);
        mainViewPager.addOnPageChangeListener(this);
        mainViewPager.setCurrentItem(selectIndex);
        mainViewPager.setOffscreenPageLimit(viewList.size() - 1);
    }

    /**
     * Click handlers that each pass a fixed three-value colour to requestLEDColor with no
     * callback; they need the service to be connected, because getBluetoothLeService can return
     * null.
     */
    public void red(View view) {
        getBluetoothLeService().requestLEDColor(this, null, 255, 255, 0);
    }

    public void green(View view) {
        getBluetoothLeService().requestLEDColor(this, null, 255, 0, 255);
    }

    public void blue(View view) {
        getBluetoothLeService().requestLEDColor(this, null, 0, 255, 255);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        if (i == 0) {

            //判断是否登陆
            if (!Application.getInstance().isLogin()) {
                Intent intent = new Intent(this, LoginAndRegisterActivity.class);
                startActivity(intent);
                mainViewPager.setCurrentItem(selectIndex);
            }
        } else {
            selectIndex = i;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Hands out the fragment instances built in initWidget rather than creating new ones, and
     * takes each tab icon from drawableRes by position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return viewList.get(i);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Integer getPageTitleDrawable(int position) {
            return drawableRes.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;

            case 1001:
                //扫描页面返回
                if (resultCode == RESULT_OK) {

                    // The service is bound again because unbindDevice may have unbound it while a
                    // device was connected.
                    Intent intent = new Intent(this, BlueToothConnectService.class);
                    bindService(intent, mServiceConnection, BIND_AUTO_CREATE);

                    device = data.getParcelableExtra("device");

                    //连接
                    boolean isConn = mBluetoothLeService.connect(device.getAddress());

                    if (isConn) {
                        isConnect = true;
                        //连接成功
                        toastPrintShort(R.string.connect_device_success);
                        //绑定设备
                        bindDevice(device);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 服务连接
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Cast to the service's LocalBinder, so the service instance is reached directly.
            serviceBinder = (BlueToothConnectService.LocalBinder) service;
            mBluetoothLeService = serviceBinder.getService();

            // The service is also published on Application so other code can reach it, and it is
            // cleared there on disconnect.
            Application.getInstance().blueToothConnectService = mBluetoothLeService;

            // If the service cannot initialize Bluetooth, the activity finishes.
            if (!mBluetoothLeService.initialize()) {
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;

            Application.getInstance().blueToothConnectService = null;
        }
    };

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;


    private void uploadBlueToothData() {
        // Sends the request built by params2Bytes(0x40). A reply that parses has left and right
        // clicks summed into click and its distance stored in distance, and the upload runs
        // through the handler.
        mBluetoothLeService.sendData(this, BluetoothFormula.params2Bytes(0x40), new BlueToothConnectService.BlueToothDataCallback() {

            @Override
            public void onDataReceive(byte[] data) {

                //数据桥解析蓝牙数据完毕后准备上传
                TestResultTotalResult resultTotalResult = new TestResultTotalResult(data);
                if (resultTotalResult.isParseSuccess()) {
                    click = resultTotalResult.getLeftClickTimes() + resultTotalResult.getRightClickTimes();
                    distance = resultTotalResult.getMoveDistance();

                    // Values go through fields, not the message, so a second reply arriving before
                    // the message is handled replaces them.
                    handler.sendEmptyMessage(UPLOAD_DATA_2_SERVER);
                }
            }
        });

    }

    private static final int UPLOAD_DATA_2_SERVER = 100;

    private int click;
    private int distance;

    /**
     * Created with no looper argument while the activity is built, so its messages run on the main
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case UPLOAD_DATA_2_SERVER:
                    this.upload2Server(click, distance);
                    break;
            }
        }

        /**
         * 上传蓝牙数据到服务器
         *
         * @param click 点击
         * @param distance 距离
         */
        private void upload2Server(final int click, final int distance) {

            // No request is made when click plus distance is zero, for example no clicks and no
            // movement.
            if (click + distance == 0) {
                return;
            }

            RequestParams p = new RequestParams();
            p.put("openId", Application.getInstance().openId);
            p.put("clickNum", click);
            p.put("distance", distance);
            HttpInvoke.Upload.uploadHeart(p, new HttpCallback() {
                @Override
                public void onResponse(int code, String json) {
                    if (code == 200) {
                        SyncDataBaseBean baseBean = ParseJson.fromJson(json, SyncDataBaseBean.class);

                        if (baseBean != null) {
                            if (baseBean.isSuccess()) {
                                //清除
                                mBluetoothLeService.sendData(MainActivity.this, BluetoothFormula.params2Bytes(0x41), null);
                                buildDialog(baseBean.getSync(), click, distance);
                            } else {
                                msgError(baseBean);
                            }
                        }
                    } else {
                        httpError(code);
                    }
                }
            });
        }
    };

    private void bindDevice(BluetoothDevice device) {
        // Uses the stored open id and the device's hardware address as the device code.
        bindDevice(Application.getInstance().openId, device.getAddress(), "1");
    }

    @Override
    public void bindDevice(final String openId, final String deviceCode, String deviceType) {
        RequestParams params = new RequestParams();

        params.put("openId", openId);
        params.put("deviceCode", deviceCode);
        params.put("deviceType", 1);

        showProgressDialog();
        HttpInvoke.User.bindDevice(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();

                if (code == 200) {
                    BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            toastPrintShort(R.string.bind_device_success);

                            //获取所有绑定的设备
                            getAllBindDevice(openId);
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
    public void unbindDevice(final String openId, final String deviceCode) {

        //设备已连接，需要退出
        if (isConnect) {
            unbindService(mServiceConnection);
            isConnect = false;
        }

        RequestParams params = new RequestParams();
        params.put("openId", openId);
        params.put("deviceCode", deviceCode);

        showProgressDialog();
        HttpInvoke.User.unbindDevice(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();
                if (code == 200) {
                    BaseBean baseBean = ParseJson.fromJson(json, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            // This progress dialog stays up for five seconds, dismissed by the
                            // delayed runnable below, and touching outside it does nothing.
                            showProgressDialog("正在与鼠标断开连接").setCanceledOnTouchOutside(false);
                            toastPrintShort(R.string.unbind_device_success);

                            // The list and device are cleared so the scan and timeout no longer
                            // find a device to connect to.
                            deviceBeans.clear();
                            device = null;

                            mBluetoothLeService.disconnect();
                            mBluetoothLeService.close();

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            }, 5000);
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

    /**
     * 绑定设备按钮点击回调方法，直接跳转到配对页面
     */
    public void bindDevice() {
        // Entry point for the bind button; everything else happens in startScanBlueToothActivity.
        startScanBlueToothActivity();
    }

    @Override
    public void getAllBindDevice(String openId) {
        RequestParams params = new RequestParams();

        params.put("openId", openId);

        showProgressDialog();
        HttpInvoke.User.getAllBindDevice(params, new HttpCallback() {
            @Override
            public void onResponse(int code, String json) {
                dismissProgressDialog();
                if (code == 200) {
                    BindDeviceBaseBean bindDeviceBaseBean = ParseJson.fromJson(json, BindDeviceBaseBean.class);

                    if (bindDeviceBaseBean != null) {
                        if (bindDeviceBaseBean.isSuccess()) {
                            deviceBeans = bindDeviceBaseBean.getDevices();

                            if (deviceBeans.isEmpty()) {
                                return;
                            }

                            //开始扫描
                            handler.postDelayed(new Runnable() {
                                // Ten seconds after the scan starts it is stopped; if no bound
                                // device was matched in that time, the pairing screen opens so the
                                // user can pick one by hand (the lost one's address is passed, so a
                                // different pick unbinds it).
                                @Override
                                public void run() {
                                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                    if (!isConnect) {
                                        Intent intent = new Intent(MainActivity.this, PairBlueToothActivity.class);
                                        // The list can be emptied by an unbind during the ten
                                        // seconds, so the address extra is added only when an
                                        // entry remains.
                                        if (!deviceBeans.isEmpty()) {
                                            intent.putExtra("address", deviceBeans.get(0).getDeviceCode());
                                        }
                                        startActivityForResult(intent, 1001);
                                    }
                                }
                            }, 10 * 1000);

                            // Scanning uses the callback built in initAutoConnect, which connects
                            // when the first bound device is seen.
                            mBluetoothAdapter.startLeScan(mLeScanCallback);
                        } else {
                            msgError(bindDeviceBaseBean);
                        }
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }

    /**
     * Returns the pager set up in initWidget.
     */
    public MyViewPager getMainViewPager() {
        return mainViewPager;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (selectIndex == viewList.indexOf(bbsFragment)) {
            if (!bbsFragment.onKeyDown(keyCode, event)) {
                exit(keyCode, event);
            }
        } else {
            exit(keyCode, event);
        }
        // The back key is always consumed here; other keys go on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void exit(int keyCode, KeyEvent event) {
        // Only a back key down counts. Two presses within 2000 ms end the process: a press at
        // 10000 ms shows the toast, a press at 11500 ms exits, but a press at 12500 ms would only
        // show the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toastPrintShort("再按一次返回键退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (isConnect) {
            unbindService(mServiceConnection);
            isConnect = false;
        }
        unregisterReceiver(logoutBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * Null before the service is connected and after it disconnects.
     */
    public BlueToothConnectService getBluetoothLeService() {
        return mBluetoothLeService;
    }

    /**
     * Null until onServiceConnected has run.
     */
    public BlueToothConnectService.LocalBinder getServiceBinder() {
        return serviceBinder;
    }
}
