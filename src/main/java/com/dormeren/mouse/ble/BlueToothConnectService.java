/*
 * Bound Android service that holds one GATT connection to a BLE device and carries all command and
 * reply traffic over it. Clients get it through LocalBinder, call initialize() to obtain the
 * adapter, then connect(address). The GATT callback discovers services, broadcasts
 * connection-state intents and reconnects when a drop was not requested. Outgoing frames built by
 * BluetoothFormula go through sendData or sendData_keyboard, which queue a descriptor write to
 * enable replies and then the command write; write, nextWrite and doWrite keep one GATT write in
 * flight at a time. Incoming notifications are rebuilt from 0xAA...0x55 frames that may span
 * packets and passed to the latest registered BlueToothDataCallback.
 */
package com.dormeren.mouse.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.dormeren.mouse.activity.PairBlueToothActivity;
import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressLint("NewApi")
public class BlueToothConnectService extends Service {

    private final static String TAG = BlueToothConnectService.class.getSimpleName();

    private final Handler mHandler           = new Handler();

    /**
     * Pending characteristic or descriptor writes, drained in FIFO order by nextWrite after each
     * write finishes, because a BluetoothGatt accepts only one outstanding operation at a time.
     */
    private final Queue<Object> sWriteQueue =
            new ConcurrentLinkedQueue<Object>();
    /**
     * True from the moment doWrite starts a GATT write until onCharacteristicWrite,
     * onDescriptorWrite or a failed start clears it; write and nextWrite start a new write only
     * while it is false.
     */
    private boolean sIsWriting = false;

    /**
     * Action strings sent with sendBroadcast; only ACTION_DATA_AVAILABLE carries an extra, the raw
     * characteristic bytes under EXTRA_DATA.
     */
    public static final String ACTION_GATT_CONNECTED     = "com.dormeren.mouse.ble.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED =
            "com.dormeren.mouse.ble.ACTION_GATT_DISCONNECTED";

    public static final String DEVICE_STATUS_CHANGE_CODE =
            "com.dormeren.mouse.ble.ACTION_DEVICESTATUS_CODE";

    public static final String ACTION_GATT_SERVICES_DISCOVERED =
            "com.dormeren.mouse.ble.ACTION_GATT_SERVICES_DISCOVERED";

    public static final String ACTION_DATA_AVAILABLE     =
            "com.dormeren.mouse.ble.ACTION_DATA_AVAILABLE";

    public static final String EXTRA_DATA               =
            "com.dormeren.mouse.ble.EXTRA_DATA";

    /**
     * Values for mConnectionState; the sendData variants test only for STATE_DISCONNECTED, to
     * decide whether to open the pairing screen instead of writing.
     */
    private static final int STATE_DISCONNECTED = 0;

    private static final int STATE_CONNECTING   = 1;

    private static final int STATE_CONNECTED    = 2;

    private BluetoothManager            mBluetoothManager;

    private BluetoothAdapter            mBluetoothAdapter;

    /**
     * Address passed to the last connect that created a GATT object; connect reuses mBluetoothGatt
     * only for this same address, and reConnect passes it back in.
     */
    private String                      mBluetoothDeviceAddress;

    /**
     * GATT client, null until connect creates it and again after close; disconnect,
     * readCharacteristic and setCharacteristicNotification return early when it is null, while
     * prepare and the sendData variants depend on their catch blocks.
     */
    private BluetoothGatt               mBluetoothGatt;

    private int mConnectionState = STATE_DISCONNECTED;

    // 后台连接Service与前台Activity之间的数据通讯接口
    public interface BlueToothDataCallback {
        /**
         * Called from onCharacteristicChanged or arrayCopy with one complete frame, or with the
         * raw packet when no frame is being rebuilt.
         */
        void onDataReceive(byte[] data);
    }

    /**
     * Receiver for replies; overwritten by each sendData call that passes prepare and by several
     * request methods, so only the latest caller gets replies. While null, notifications are
     * broadcast but not parsed.
     */
    private BlueToothDataCallback dataCallback;

    private final IBinder mBinder = new LocalBinder();

    /**
     * Returned from onBind so that clients in the same process can call the service's public
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public BlueToothConnectService getService() {
            return BlueToothConnectService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }

    /**
     * Unbind时断开并关闭GATT连接
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // disconnect sets isAllowDisconnect first, so the disconnect callback that follows does
        // not start a reconnect; close then releases the GATT object.
        this.disconnect();
        this.close();
        return super.onUnbind(intent);
    }

    /**
     * Set to true only by disconnect(); while it is false, every disconnect reported by the stack
     * makes the callback call connect again with the same address. No code in this class sets it
     * back to false.
     */
    private boolean isAllowDisconnect            = false;

    /**
     * Fetches the system BluetoothManager once and reads the adapter again on every call; returns
     * false with a toast when either is missing. It must succeed before connect, which refuses to
     * run while the adapter is null.
     */
    public boolean initialize() {
        // BluetoothManager is available from API level 18.
        if (this.mBluetoothManager == null) {
            this.mBluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
            if (this.mBluetoothManager == null) {
                Log.e(BlueToothConnectService.TAG, "Unable to initialize BluetoothManager.");
                MessageUtil.toastPrint(this, "该设备不支持和蓝牙进行通讯，需要安卓4.3以上", Toast.LENGTH_SHORT);
                return false;
            }
        }

        this.mBluetoothAdapter = this.mBluetoothManager.getAdapter();
        if (this.mBluetoothAdapter == null) {
            Log.e(BlueToothConnectService.TAG, "Unable to obtain a BluetoothAdapter.");
            MessageUtil.toastPrint(this, "该设备没有蓝牙模块", Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                int newState) {
            // On connect the state becomes STATE_CONNECTED and service discovery starts;
            // ACTION_GATT_CONNECTED is broadcast only once discovery succeeds, so listeners get it
            // only after services are available.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BlueToothConnectService.this.mConnectionState = STATE_CONNECTED;
                // Attempts to discover services after successful connection.
                boolean isDiscovery = BlueToothConnectService.this.mBluetoothGatt.discoverServices();
                Log.i(BlueToothConnectService.TAG, "启动发现服务" + isDiscovery);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                String intentAction = BlueToothConnectService.ACTION_GATT_DISCONNECTED;
                BlueToothConnectService.this.mConnectionState = STATE_DISCONNECTED;

                BlueToothConnectService.this.broadcastUpdate(intentAction);
                Log.i(BlueToothConnectService.TAG, "断开GATT服务");
                // Unless disconnect() was called, a drop makes the callback reconnect to the same
                // address; while mBluetoothGatt is still set and the address matches, connect
                // calls mBluetoothGatt.connect() on the existing object.
                if (!BlueToothConnectService.this.isAllowDisconnect) {
                    BlueToothConnectService.this.connect(gatt.getDevice().getAddress());
                }

            }
        }

        // Counts consecutive failed discoveries; cleared only on success.
        private int discoverServicesTimes = 0;

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {

                // SERVICES_DISCOVERED is sent before CONNECTED, so a receiver that reacts to
                // CONNECTED can already look up services.
                BlueToothConnectService.this.broadcastUpdate(BlueToothConnectService.ACTION_GATT_SERVICES_DISCOVERED);
                BlueToothConnectService.this.broadcastUpdate(BlueToothConnectService.ACTION_GATT_CONNECTED);
                this.discoverServicesTimes = 0;

            } else {
                Log.w(BlueToothConnectService.TAG, "onServicesDiscovered 失败: "
                        + status);
                // Each failed discovery broadcasts ACTION_GATT_DISCONNECTED without changing
                // mConnectionState.
                BlueToothConnectService.this.broadcastUpdate(BlueToothConnectService.ACTION_GATT_DISCONNECTED);
                this.discoverServicesTimes++;
                // Failures 1 and 2 start discovery again; the third consecutive failure returns
                // without retrying.
                if (this.discoverServicesTimes == 3) {
                    return;
                }
                gatt.discoverServices();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Each finished write, whatever its status, clears the busy flag and starts the next
            // queued write, so a failed write does not stall the queue.
            sIsWriting = false;
            nextWrite();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            sIsWriting = false;
            nextWrite();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
            // Every notification is first broadcast raw, even with no callback registered; the
            // frame parsing below runs only when dataCallback is set.
            BlueToothConnectService.this.broadcastUpdate(BlueToothConnectService.ACTION_DATA_AVAILABLE, characteristic);
            Log.w("下发的数据", bytesToHexString(characteristic.getValue()));

            if (BlueToothConnectService.this.dataCallback == null) {
                return;
            }
            // 对两段拼接起来的数据进行截取
            byte[] data = characteristic.getValue();
            // index ends at the last 0xAA in the packet (header) and temp at the final position
            // only when that byte is 0x55 (trailer); for AA 02 AC 08 01 0D 55, index is 0 and temp
            // is 6. The constants are narrowed to byte so they match the signed values in data.
            int index = -1, temp = -1;
            for (int i = 0; i < data.length; i++) {
                if (Integer.valueOf(0xAA).byteValue() == data[i]) {
                    index = i;
                }
                if (Integer.valueOf(0x55).byteValue() == data[i] && i == data.length - 1) {
                    temp = i;
                }
            }
            // With a marker present there are three cases: header only starts a split frame,
            // trailer only closes one, and both mean the whole frame is in this packet.
            if (!((index == -1) && (temp == -1))) {
                if (temp == -1) {
                    // Header only: start a new frame from the last 0xAA to the end of the packet,
                    // e.g. a 20-byte packet with 0xAA at 5 gives 15 bytes; a frame already in
                    // progress is dropped when list is replaced.
                    BlueToothConnectService.this.list = new ArrayList<byte[]>();
                    BlueToothConnectService.this.firstData = new byte[data.length - index];
                    System.arraycopy(data, index, BlueToothConnectService.this.firstData, 0,
                            BlueToothConnectService.this.firstData.length);
                } else if (index == -1) {
                    // A trailer with no frame in progress (list null) is delivered as it arrived.
                    if (BlueToothConnectService.this.list == null) {
                        BlueToothConnectService.this.dataCallback.onDataReceive(data);
                        return;
                    }
                    // temp is the final index, so this keeps the whole packet; arrayCopy then
                    // joins it with firstData and any middle chunks.
                    byte[] secondData = new byte[temp + 1];
                    System.arraycopy(data, 0, secondData, 0, secondData.length);
                    arrayCopy(secondData);
                } else {
                    // Both markers: deliver bytes from the last 0xAA through the final 0x55,
                    // dropping anything before the header; a 10-byte packet with index 3 and temp
                    // 9 gives 7 bytes.
                    byte[] isolateData = new byte[temp - index + 1];
                    System.arraycopy(data, index, isolateData, 0, isolateData.length);
                    BlueToothConnectService.this.dataCallback.onDataReceive(isolateData);
                }

            } else {
                // 没有包头包尾：若正在拼接则缓存为中间数据，否则直接回调
                byte[] midData = new byte[data.length];
                System.arraycopy(data, 0, midData, 0, midData.length);
                if (BlueToothConnectService.this.list != null) {
                    if (midData.length > 0) {
                        BlueToothConnectService.this.list.add(midData);
                    }
                } else {
                    BlueToothConnectService.this.dataCallback.onDataReceive(data);
                    return;
                }
            }
        }
    };

    /**
     * firstData holds the header part taken from the latest header-only packet; sendData holds the
     * last frame arrayCopy assembled.
     */
    byte[] firstData;
    byte[] sendData;

    /**
     * Middle chunks of the frame in progress; non-null exactly while a frame is being rebuilt,
     * created by a header-only packet and set back to null by arrayCopy.
     */
    List<byte[]> list = null;

    /**
     * Joins firstData, the buffered middle chunks and the trailer part into one frame, delivers it
     * and ends the rebuild. Middle chunk i goes to offset firstData.length + 20*i and 20 bytes are
     * reserved per chunk, so chunks are expected to be full 20-byte packets; e.g. 15 header bytes,
     * two chunks and a 6-byte trailer part give a 61-byte frame with the trailer part at offset
     * 55.
     */
    private void arrayCopy(byte[] secondData) {

        int firstDataLen = this.firstData.length;
        int secondDataLen = secondData.length;
        if ((BlueToothConnectService.this.list != null)
                && (BlueToothConnectService.this.list.size() > 0)) {
            this.sendData = new byte[firstDataLen + (20 * BlueToothConnectService.this.list.size())
                    + secondDataLen];
            System.arraycopy(this.firstData, 0, this.sendData, 0, this.firstData.length);
            for (int i = 0; i < BlueToothConnectService.this.list.size(); i++) {
                byte[] middleData = BlueToothConnectService.this.list.get(i);
                System.arraycopy(middleData,
                        0,
                        this.sendData,
                        this.firstData.length + (i * 20),
                        middleData.length);
            }
            System.arraycopy(secondData,
                    0,
                    this.sendData,
                    this.firstData.length + (20 * BlueToothConnectService.this.list.size()),
                    secondData.length);
            BlueToothConnectService.this.list.removeAll(BlueToothConnectService.this.list);

        } else {
            this.sendData = new byte[firstDataLen + secondDataLen];
            System.arraycopy(this.firstData, 0, this.sendData, 0, this.firstData.length);
            System.arraycopy(secondData,
                    0,
                    this.sendData,
                    this.firstData.length,
                    secondData.length);

        }
        // dataCallback is non-null here because onCharacteristicChanged returns before parsing
        // when it is null.
        BlueToothConnectService.this.dataCallback.onDataReceive(this.sendData);
        BlueToothConnectService.this.list = null;
        Log.w("下发的数据", BlueToothConnectService.bytesToHexString(this.sendData));
    }

    /**
     * 发送BLE蓝牙广播
     *
     * @param action
     */

    @SuppressLint("NewApi")
    private void broadcastUpdate(final String action) {

        final Intent intent = new Intent(action);
        this.sendBroadcast(intent);
    }

    /**
     * 发送带特征值数据的广播
     *
     * @param action
     * @param characteristic
     */
    private void broadcastUpdate(final String action,
            final BluetoothGattCharacteristic characteristic) {

        final Intent intent = new Intent(action);
        // The raw notification bytes, before any frame rebuilding, go into EXTRA_DATA.
        final byte[] data = characteristic.getValue();
        intent.putExtra(BlueToothConnectService.EXTRA_DATA, data);
        this.sendBroadcast(intent);
    }

    /**
     * 将写操作加入队列
     *
     * @param obj
     */
    private synchronized void write(final Object obj) {
        // Starts the write at once only when nothing is queued and nothing is in flight; otherwise
        // it is appended, so writes go out in the order they were submitted.
        if (this.sWriteQueue.isEmpty() && !this.sIsWriting) {
            this.doWrite(obj);
        } else {
            this.sWriteQueue.add(obj);
        }
    }

    /**
     * 从队列中获取下一次写操作
     */
    @SuppressLint("NewApi")
	private synchronized void nextWrite() {
        // Called after each finished write or failed start; it takes at most one entry, so the
        // queue drains one write per completion.
        if (!this.sWriteQueue.isEmpty() && !this.sIsWriting) {
            this.doWrite(this.sWriteQueue.poll());
        }
    }

    /**
     * 进行写操作(包括特征的写或描述的写)
     *
     * @param obj
     */
    private synchronized void doWrite(final Object obj) {

        // Both branches set the flag before the GATT call. The completion callback then clears it,
        // or it is cleared at once when the call fails to start.
        if (obj instanceof BluetoothGattCharacteristic) {
            sIsWriting = true;

            if (!mBluetoothGatt
                    .writeCharacteristic((BluetoothGattCharacteristic) obj)) {
                sIsWriting = false;
                // A write that fails to start never gets a completion callback, so the next queued
                // item is tried right away instead of waiting.
                nextWrite();
            }
        } else if (obj instanceof BluetoothGattDescriptor) {
            sIsWriting = true;

            if (!mBluetoothGatt
                    .writeDescriptor((BluetoothGattDescriptor) obj)) {
                sIsWriting = false;
                nextWrite();
            }
        } else {
            // Objects of any other type are dropped and the queue moves on.
            nextWrite();
        }
    }

    public BluetoothAdapter getmBluetoothAdapter() {
        return this.mBluetoothAdapter;
    }

    /**
     * Returns true once a connection attempt has started, not when it is established; the result
     * arrives in onConnectionStateChange.
     */
    public boolean connect(final String address) {

        if ((this.mBluetoothAdapter == null) || (address == null)) {
            Toast.makeText(this.getApplicationContext(), address, Toast.LENGTH_LONG).show();
            Log.w(BlueToothConnectService.TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if ((this.mBluetoothDeviceAddress != null)
                && address.equals(this.mBluetoothDeviceAddress)
                && (this.mBluetoothGatt != null)) {
            // Reusing the GATT object for the same address avoids creating a new client;
            // BluetoothGatt.connect() returns false when the reconnect cannot be started.
            Log.d(BlueToothConnectService.TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (this.mBluetoothGatt.connect()) {
                this.mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                Toast.makeText(this.getApplicationContext(), "2", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        BluetoothDevice device = null;

        // getRemoteDevice throws for a malformed address; the exception is printed and handled
        // like a device that was not found.
        try {
            device = this.mBluetoothAdapter
                    .getRemoteDevice(address);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (device == null) {
            Log.w(BlueToothConnectService.TAG, "Device not found.  Unable to connect.");
            Toast.makeText(this.getApplicationContext(), "3", Toast.LENGTH_LONG).show();
            return false;
        }

        // autoConnect false asks for a direct connection attempt; callback receives every event
        // for this GATT object.
        this.mBluetoothGatt = device.connectGatt(this, false, this.callback);
        Log.d(BlueToothConnectService.TAG, "Trying to create a new connection.");
        this.mBluetoothDeviceAddress = address;
        this.mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Reconnects to the last stored address; with none stored, connect gets null and returns
     * false.
     */
    public void reConnect() {
        connect(this.mBluetoothDeviceAddress);
    }

    /**
     * After close the reuse path in connect no longer applies, because it needs mBluetoothGatt to
     * be non-null, so the next connect creates a new GATT object.
     */
    @SuppressLint("NewApi")
    public void close() {
        if (this.mBluetoothGatt != null) {
            this.mBluetoothGatt.close();
            this.mBluetoothGatt = null;
        }
    }

    /**
     * Switches only local delivery of notifications for the characteristic; the remote side is
     * enabled by the descriptor write in prepare or keyboard_prepare.
     */
    public void setCharacteristicNotification(
            final BluetoothGattCharacteristic characteristic,
            final boolean enabled) {
        if ((this.mBluetoothAdapter == null) || (this.mBluetoothGatt == null)) {
            Log.w(BlueToothConnectService.TAG, "BluetoothAdapter not initialized");
            return;
        }
        this.mBluetoothGatt.setCharacteristicNotification(characteristic,
                enabled);
    }

    @SuppressLint("NewApi")
    public void disconnect() {
        if ((this.mBluetoothAdapter == null) || (this.mBluetoothGatt == null)) {
            Log.w(BlueToothConnectService.TAG, "BluetoothAdapter not initialized");
            return;
        }
        this.mBluetoothGatt.disconnect();
        // Marks this drop as requested so the callback does not reconnect; the state is set to
        // disconnected at once instead of waiting for the callback.
        this.isAllowDisconnect = true;
        this.mConnectionState = STATE_DISCONNECTED;
    }

    public void readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if ((this.mBluetoothAdapter == null) || (this.mBluetoothGatt == null)) {
            Log.w(BlueToothConnectService.TAG, "BluetoothAdapter not initialized");
            return;
        }
        this.mBluetoothGatt.readCharacteristic(characteristic);

    }

    /**
     * Enables indications on the request characteristic by writing ENABLE_INDICATION_VALUE to its
     * configuration descriptor through the queue, so the descriptor write goes out before the
     * command write that sendData queues next. A missing service, characteristic or descriptor, or
     * a null mBluetoothGatt, throws inside the try and returns false.
     */
    private boolean prepare() {
        try {

            BluetoothGattCharacteristic requestCharacteristic = this.mBluetoothGatt.getService(Uuids.SERVICE)
                    .getCharacteristic(Uuids.TE_ZHENG_MA);
            BluetoothGattDescriptor descriptor = requestCharacteristic.getDescriptor(Uuids.CLIENT_CHARACTERISTIC_CONFIG);
            setCharacteristicNotification(requestCharacteristic, true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            write(descriptor);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * When disconnected and given an activity, it opens the pairing screen with request code 0x3E9
     * and returns false without sending; with a null activity the state check is skipped and
     * prepare decides. Otherwise it registers the callback, queues the bytes on the request
     * characteristic, enables local notifications and returns true once queued, not when the
     * device answers.
     */
    public boolean sendData(BaseBlueToothActivity currentActivity, byte[] sendBytes,
            BlueToothDataCallback callback) {
        if ((this.mConnectionState == STATE_DISCONNECTED) && (currentActivity != null)) {
            Intent intent = new Intent(currentActivity, PairBlueToothActivity.class);
            currentActivity.startActivityForResult(intent, 0x3E9);
        } else if (prepare()) {
            this.dataCallback = callback;
            try {
                // 写入蓝牙指令
                BluetoothGattCharacteristic requestCharacteristic = this.mBluetoothGatt.getService(Uuids.SERVICE)
                        .getCharacteristic(Uuids.TE_ZHENG_MA);
                requestCharacteristic.setValue(sendBytes);
                this.write(requestCharacteristic);
                Log.w("上传的数据", bytesToHexString(sendBytes));
                this.setCharacteristicNotification(requestCharacteristic,
                        true);
                return true;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        return false;
    }

    int pendingRequest = 0;// 1: 发送时设备未连接

    /**
     * Same flow as the byte[] overload, except that the value comes from the String, nothing is
     * logged, and pendingRequest is set to 1 when it sends the user to pairing.
     */
    public boolean sendData(BaseBlueToothActivity currentActivity, String sendString,
            BlueToothDataCallback callback) {
        if (this.mConnectionState == STATE_DISCONNECTED && currentActivity != null) {
            Intent intent = new Intent(currentActivity, PairBlueToothActivity.class);
            currentActivity.startActivityForResult(intent, 0x3E9);
            this.pendingRequest = 1;
        } else if (prepare()) {
            this.dataCallback = callback;
            try {

                BluetoothGattCharacteristic requestCharacteristic = this.mBluetoothGatt.getService(Uuids.SERVICE)
                        .getCharacteristic(Uuids.TE_ZHENG_MA);
                requestCharacteristic.setValue(sendString);
                this.write(requestCharacteristic);
                this.setCharacteristicNotification(requestCharacteristic,
                        true);
                return true;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        return false;
    }

    /**
     * Like prepare, but writes ENABLE_NOTIFICATION_VALUE (notifications, not indications) on the
     * response characteristic, so keyboard replies arrive through onCharacteristicChanged from
     * that characteristic.
     */
    private boolean keyboard_prepare() {
        try {

            BluetoothGattService serGatt = this.mBluetoothGatt.getService(Uuids.SERVICE);
            BluetoothGattCharacteristic requestCharacteristic = serGatt.getCharacteristic(Uuids.TE_ZHENG_MA_RESPONSE);
            BluetoothGattDescriptor descriptor = requestCharacteristic.getDescriptor(Uuids.CLIENT_CHARACTERISTIC_CONFIG);
            setCharacteristicNotification(requestCharacteristic, true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            write(descriptor);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Keyboard variant: after keyboard_prepare, the command is written to the request
     * characteristic while replies come from the response characteristic set up there.
     */
    public boolean sendData_keyboard(BaseBlueToothActivity currentActivity, byte[] sendBytes,
            BlueToothDataCallback callback) {
        if ((this.mConnectionState == STATE_DISCONNECTED) && (currentActivity != null)) {
            Intent intent = new Intent(currentActivity, PairBlueToothActivity.class);
            currentActivity.startActivityForResult(intent, 0x3E9);
        } else if (this.keyboard_prepare()) {
            this.dataCallback = callback;
            try {
                BluetoothGattService serGatt = this.mBluetoothGatt.getService(Uuids.SERVICE); // 获取蓝牙服务
                BluetoothGattCharacteristic requestCharacteristic = serGatt.getCharacteristic(Uuids.TE_ZHENG_MA_REQUEST);
                requestCharacteristic.getDescriptor(Uuids.CLIENT_CHARACTERISTIC_CONFIG_on);
                requestCharacteristic.setValue(sendBytes);
                this.write(requestCharacteristic);
                Log.w("上传的数据", bytesToHexString(sendBytes));
                this.setCharacteristicNotification(requestCharacteristic,
                        true);
                return true;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        return false;
    }

    /**
     * String form of sendData_keyboard; it differs only in using setValue(String) and in not
     * logging.
     */
    public boolean sendData_keyboard(BaseBlueToothActivity currentActivity, String sendString,
            BlueToothDataCallback callback) {
        if ((this.mConnectionState == STATE_DISCONNECTED) && (currentActivity != null)) {
            Intent intent = new Intent(currentActivity, PairBlueToothActivity.class);
            currentActivity.startActivityForResult(intent, 0x3E9);
        } else if (this.keyboard_prepare()) {
            this.dataCallback = callback;
            try {

                BluetoothGattService serGatt = this.mBluetoothGatt.getService(Uuids.SERVICE); // 获取蓝牙服务
                BluetoothGattCharacteristic requestCharacteristic = serGatt.getCharacteristic(Uuids.TE_ZHENG_MA_REQUEST);
                requestCharacteristic.getDescriptor(Uuids.CLIENT_CHARACTERISTIC_CONFIG_on);
                requestCharacteristic.setValue(sendString);
                this.write(requestCharacteristic);
                this.setCharacteristicNotification(requestCharacteristic,
                        true);
                return true;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        return false;
    }

    // 对字节数组进行16进制转换(显示)
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if ((src == null) || (src.length <= 0)) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, so (byte)0xAA prints as "aa" and
            // not as "ffffffaa".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    @Override
    public void onDestroy() {
        // Only disconnects here; the GATT object is closed in onUnbind.
        this.disconnect();
        super.onDestroy();
    }

    /**
     * 请求LED模式
     */
    public void requestLEDMode(BaseBlueToothActivity currentActivity, int id,
            BlueToothDataCallback callback) {
        sendData(currentActivity, BluetoothFormula.params2Bytes(0x08, id), callback);
    }

    public void requestzidongLEDMode(BaseBlueToothActivity currentActivity, int ids,
            BlueToothDataCallback callback) {
        sendData(currentActivity, BluetoothFormula.params2Bytes(0x0e, ids), callback);
    }

    /**
     * 获取当前模式
     *
     * @param callback
     */
    public void getCurrentLEDMode(BaseBlueToothActivity currentActivity,
            BlueToothDataCallback callback) {
        sendData(currentActivity, BluetoothFormula.params2Bytes(0x09), callback);
    }

    /**
     * 获取固件版本号
     *
     * @param callback
     */
    public void getversion(BaseBlueToothActivity currentActivity,
            BlueToothDataCallback callback) {
        sendData(currentActivity, BluetoothFormula.params2Bytes(0x01), callback);
    }

    /**
     * 请求LED颜色
     *
     * @param callback
     */
    public void requestLEDColor(BaseBlueToothActivity currentActivity,
            BlueToothDataCallback callback, int... params) {
        // sendData also sets dataCallback once prepare succeeds; setting it here first keeps it
        // registered even when sendData opens pairing or fails.
        dataCallback = callback;

        sendData(currentActivity, BluetoothFormula.params2Bytes(0x0a, params), callback);
    }

    /**
     * 键盘DD模式
     *
     * @param callback
     */
    public void requestJianpanDDModel(BaseBlueToothActivity currentActivity,
            BlueToothDataCallback callback, int... params) {
        dataCallback = callback;
        sendData_keyboard(currentActivity, BluetoothFormula.params2Bytes(0x04, params), callback);
    }

    /**
     * 键盘cs模式
     *
     * @param callback
     */
    public void requestJianpancsModel(BaseBlueToothActivity currentActivity,
            BlueToothDataCallback callback, int... params) {
        dataCallback = callback;
        sendData_keyboard(currentActivity, BluetoothFormula.params2Bytes(0x14, params), callback);
    }

    /**
     * 键盘JM模式
     *
     * @param callback
     */
    public void requestJianpanJMModel(BaseBlueToothActivity currentActivity,
            BlueToothDataCallback callback, int... params) {
        dataCallback = callback;
        sendData_keyboard(currentActivity, BluetoothFormula.params2Bytes(0x32, params), callback);
    }

    /**
     * Scene模式（一次最多发20个字节）
     *
     * @param id
     * @param callback
     */
    public void requestSceneMode(BaseBlueToothActivity currentActivity, int[] id,
            BlueToothDataCallback callback) {
        // params2Bytes adds 6 bytes to id, and the loop sends six 20-byte chunks and one of 17,
        // covering 137 bytes, so id must hold exactly 131 values; fewer makes subBytes throw and
        // more leaves trailing bytes unsent. Each chunk goes through sendData, so each also queues
        // its own descriptor write first.
        byte[] bytes = BluetoothFormula.params2Bytes(0x64, id);
        // 一次只能发20个字节
        int count = 7;
        for (int i = 0; i < count; i++) {
            int from = i * 20;
            int length = 20;
            if (i == 6) {
                length = 17;
            }
            byte[] sendBytes = this.subBytes(bytes, from, length);
            sendData(currentActivity, sendBytes, callback);
        }
    }

    /**
     * Scene模式回复
     */
    public void responseSceneMode(BaseBlueToothActivity currentActivity, int[] id,
            BlueToothDataCallback callback) {
        sendData(currentActivity, BluetoothFormula.params2Bytes(0x65, id), callback);
    }

    /**
     * 截取bytes数组
     *
     * @param src
     * @param begin
     * @param count
     * @return
     */
    public byte[] subBytes(byte[] src, int begin, int count) {
        // Copies count bytes starting at begin; throws ArrayIndexOutOfBoundsException when begin +
        // count exceeds src.length, e.g. begin 120 with count 17 needs at least 137 bytes.
        byte[] bs = new byte[count];
        for (int i = begin; i < begin + count; i++) {
            bs[i - begin] = src[i];
        }
        return bs;
    }

    /**
     * 发起握手
     *
     * @param callback
     */
    public boolean requestHandshake(BaseBlueToothActivity currentActivity,
            BlueToothDataCallback callback) {
        dataCallback = callback;
        // The only request wrapper that returns sendData's result, so callers can tell whether the
        // command was queued.
        return sendData(currentActivity, BluetoothFormula.params2Bytes(0x00), callback);
    }

    /**
     * 获取DPI
     *
     * @param currentActivity
     * @param callback
     */
    public void requestDPI(BaseBlueToothActivity currentActivity,
            BlueToothDataCallback callback) {
        dataCallback = callback;
        // Command 0x11 with the single parameter 0x00 gives a 7-byte frame.
        sendData(currentActivity, BluetoothFormula.params2Bytes(0x11, 0x00), callback);
    }
}
