// Stand-in for the DormeRen gamer mouse (the device can't be had), on Robolectric's Bluetooth shadows: it
// advertises as DormeRenGamerMouse, accepts the app's GATT connection, offers the service and characteristic
// ble.Uuids names, and answers each command frame written to it (AA N H CMD params XOR 55) with the reply
// frame (CMD | 0x80) by indication, in 20-byte chunks, from its own state. While live mode (0x30) is on it
// streams a 0xB2 record each second. Its timing runs on the main looper's clock; its callbacks reach the app
// on a binder thread, as on Android. Made with a keyboard's name (TKM600), it is the keyboard instead: the
// commands come to TE_ZHENG_MA_REQUEST and the replies go out as notifications on TE_ZHENG_MA_RESPONSE.
package standin;

import static org.robolectric.Shadows.shadowOf;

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
import android.os.Handler;
import android.os.Looper;

import com.dormeren.mouse.ble.Uuids;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MouseStandIn {
    public static final String NAME = "DormeRenGamerMouse";

    public final String address;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final Random random = new Random(7);
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic characteristic, response;
    private boolean advertising;
    private boolean linked;

    // counters since the last clear (0x41)
    public long leftClicks, rightClicks, distance;
    public int maxAcceleration, heartMax, heartAverage, runCount;
    // live test
    public boolean heartRateOn, liveOn;
    private int sequence;
    private int heartSum, heartCount;
    // DPI
    public int dpiMode = 0, customKey = 1, starDpi = 800;
    public final int[] customDpi = {400, 800, 1200, 2000};
    // lights
    public int ledMode = 2, red = 255, green = 0, blue = 0, breathingPeriod = 3000, brightness = 80, scene, autoLed;
    public boolean saveEnergy;
    /** the older version's text commands: the module's name and pairing password, and its version */
    public String moduleName = NAME, modulePassword = "000000", version = "TSG600 A01";
    private java.io.ByteArrayOutputStream pending;
    /** every command frame the app wrote, in order */
    public final List<byte[]> received = new ArrayList<byte[]>();

    // the keyboard: each setting as last sent (command → params), the key counters (9 pages of 15 keys)
    public final java.util.Map<Integer, int[]> keyboardSettings = new java.util.HashMap<Integer, int[]>();
    public final long[] keyCounts = new long[135];
    public String keyboardName;
    /** the keyboard's firmware version, the one byte its version reply carries (0x27 is the current one) */
    public int firmware = 0x27;

    public MouseStandIn(String address) {
        this(address, NAME);
    }

    public MouseStandIn(String address, String name) {
        this.address = address;
        adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        keyboardName = name;
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Switches the mouse on: it advertises until a phone connects. */
    public MouseStandIn powerOn() {
        advertising = true;
        advertise.run();
        return this;
    }

    public boolean isConnected() {
        return linked;
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising) {
                return;
            }
            for (BluetoothAdapter.LeScanCallback scanner : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks())) {
                final BluetoothAdapter.LeScanCallback heard = scanner;
                binder(new Runnable() {
                    @Override
                    public void run() {
                        // Every scan hit carries a fixed signal strength of -60 and an empty scan
                        // record, whereas a real scan reports the measured strength and the
                        // advertisement's bytes.
                        heard.onLeScan(device, -60, new byte[0]);
                    }
                });
            }
            air.postDelayed(this, 500);
        }
    };

    private void accept(final BluetoothGatt newGatt) {
        gatt = newGatt;
        app = shadowOf(gatt).getGattCallback();
        BluetoothGattService service = new BluetoothGattService(Uuids.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(Uuids.TE_ZHENG_MA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(Uuids.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(characteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(Uuids.TE_ZHENG_MA_REQUEST,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        response = new BluetoothGattCharacteristic(Uuids.TE_ZHENG_MA_RESPONSE,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        response.addDescriptor(new BluetoothGattDescriptor(Uuids.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(response);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(Uuids.TE_ZHENG_MA_REQUEST));
        shadowOf(gatt).allowCharacteristicNotification(response);
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
                // as over the air, the app hears of the change after the call that caused it returns
                air.post(new Runnable() {
                    @Override
                    public void run() {
                        linked = newState == BluetoothProfile.STATE_CONNECTED && !shadowOf(g).isClosed();
                        if (!linked) {
                            liveOn = false;
                            powerOn();
                        } else {
                            advertising = false;
                        }
                        // a closed GATT client hears nothing more
                        if (!shadowOf(g).isClosed()) {
                            binder(new Runnable() {
                                @Override
                                public void run() {
                                    app.onConnectionStateChange(g, status, newState);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                final byte[] frame = written.getValue().clone();
                final boolean toKeyboard = Uuids.TE_ZHENG_MA_REQUEST.equals(written.getUuid());
                app.onCharacteristicWrite(g, written, status);
                air.post(new Runnable() {
                    @Override
                    public void run() {
                        if (toKeyboard) {
                            answerKeyboard(frame);
                        } else {
                            answer(frame);
                        }
                    }
                });
            }
        });
        shadowOf(newGatt).notifyConnection(address);
    }

    /** The link drops, as when the mouse is switched off or goes out of range. */
    public void dropLink() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    private void answer(byte[] written) {
        if (written.length > 3 && written[0] == 'A' && written[1] == 'T' && written[2] == '+') {
            received.add(written);
            answerText(new String(written).trim());
            return;
        }
        // a long frame (the scene data) comes in several writes: they are joined until it is whole
        if (written[0] == (byte) 0xAA) {
            pending = new java.io.ByteArrayOutputStream();
        }
        if (pending == null) {
            return;
        }
        pending.write(written, 0, written.length);
        byte[] frame = pending.toByteArray();
        if (frame.length < 2 || frame.length < (frame[1] & 0xFF) + 5) {
            return;
        }
        pending = null;
        received.add(frame);
        int[] p = parse(frame);
        if (p == null) {
            return;
        }
        int cmd = p[0];
        switch (cmd) {
            case 0x01:
                indicate(0x81, versionChars());
                return;
            case 0x6A:
                scene = p[1];
                break;
            case 0x64:
                scene = 0x64;
                indicate(0xE4, 0, 0, 0, 1);
                return;
            case 0x40:
                indicateCounters();
                return;
            case 0x41:
                leftClicks = rightClicks = distance = 0;
                maxAcceleration = heartMax = heartAverage = runCount = 0;
                heartSum = heartCount = 0;
                break;
            case 0x20:
                heartRateOn = p[1] == 1;
                break;
            case 0x30:
                boolean wasOn = liveOn;
                liveOn = p[1] == 1;
                if (liveOn && !wasOn) {
                    runCount++;
                    air.postDelayed(stream, 1000);
                }
                break;
            case 0x17:
                indicate(0x97, dpiMode);
                return;
            case 0x16:
                dpiMode = p[1];
                break;
            case 0x13:
                indicate(0x93, customKey, 0, 0);
                return;
            case 0x11:
                indicate(0x91, p[1], customDpi[p[1] - 1] & 0xFF, customDpi[p[1] - 1] >> 8);
                return;
            case 0x12:
                customKey = p[1];
                break;
            case 0x10:
                customDpi[p[1] - 1] = p[2] | (p[3] << 8);
                break;
            case 0x19:
                indicate(0x99, starDpi & 0xFF, starDpi >> 8);
                return;
            case 0x18:
                starDpi = p[1] | (p[2] << 8);
                break;
            case 0x09:
                indicate(0x89, ledMode);
                return;
            case 0x08:
                ledMode = p[1];
                break;
            case 0x0A:
                red = p[1];
                green = p[2];
                blue = p[3];
                break;
            case 0x0C:
                breathingPeriod = p[1] | (p[2] << 8);
                break;
            case 0x0D:
                indicate(0x8D, breathingPeriod & 0xFF, breathingPeriod >> 8);
                return;
            case 0x0E:
                autoLed = p[1];
                break;
            case 0x60:
                saveEnergy = p[1] == 1;
                break;
            case 0x61:
                indicate(0xE1, saveEnergy ? 1 : 0);
                return;
            case 0x62:
                brightness = p[1];
                break;
            case 0x63:
                indicate(0xE3, brightness);
                return;
            case 0x66:
                scene = p[1];
                break;
            default:
                return;
        }
        indicate(cmd | 0x80, 1);
    }

    /**
     * The keyboard's commands: 0x01 its firmware version, 0x14 a page of key counters, 0x70 its name; a read-back (0x05,
     * 0x09, 0x20, 0x33, 0x35, 0x37) gives what its setting command last set; any other command is a setting,
     * kept and acknowledged with 1.
     */
    private void answerKeyboard(byte[] frame) {
        received.add(frame);
        int[] p = parse(frame);
        if (p == null) {
            return;
        }
        int cmd = p[0];
        int[] params = Arrays.copyOfRange(p, 1, p.length);
        switch (cmd) {
            case 0x01:
                send(response, frame(0x81, firmware));
                return;
            case 0x14:
                int[] page = new int[61];
                page[0] = params[0];
                for (int i = 0; i < 15; i++) {
                    put32(page, 1 + 4 * i, keyCounts[params[0] * 15 + i]);
                }
                send(response, frame(0x94, page));
                return;
            case 0x70:
                keyboardName = new String(frame, 5, params[0]);
                break;
            case 0x05: case 0x09: case 0x33: case 0x35: case 0x37: case 0x20:
                int[] set = keyboardSettings.get(cmd == 0x20 ? 0x1F : cmd - 1);
                send(response, frame(cmd | 0x80, set == null ? new int[]{0} : set));
                return;
            default:
                keyboardSettings.put(cmd, params);
                break;
        }
        send(response, frame(cmd | 0x80, 1));
    }

    /** The module's text commands; replies are plain text, not frames. */
    private void answerText(String command) {
        String reply = "OK";
        if (command.equals("AT+VERS")) {
            reply = version;
        } else if (command.startsWith("AT+SNAM+")) {
            moduleName = command.substring(8);
        } else if (command.startsWith("AT+SPWD+")) {
            modulePassword = command.substring(8);
        } else if (command.equals("AT+RSET")) {
            moduleName = NAME;
            modulePassword = "000000";
        } else {
            reply = "ERROR";
        }
        final byte[] bytes = reply.getBytes();
        binder(new Runnable() {
            @Override
            public void run() {
                characteristic.setValue(bytes);
                app.onCharacteristicChanged(gatt, characteristic);
            }
        });
    }

    private final Runnable stream = new Runnable() {
        @Override
        public void run() {
            if (!liveOn || !isConnected()) {
                return;
            }
            int left = 2 + random.nextInt(6);
            int right = random.nextInt(4);
            int moved = 50 + random.nextInt(150);
            int acceleration = 10 + random.nextInt(40);
            int heart = heartRateOn ? 70 + random.nextInt(40) : 0;
            leftClicks += left;
            rightClicks += right;
            maxAcceleration = Math.max(maxAcceleration, acceleration);
            if (heart > 0) {
                heartMax = Math.max(heartMax, heart);
                heartSum += heart;
                heartCount++;
                heartAverage = heartSum / heartCount;
            }
            sequence = (sequence + 1) & 0x7F;
            byte[] record;
            do {
                record = frame(0xB2, sequence, left & 0xFF, left >> 8, right & 0xFF, right >> 8,
                        moved & 0xFF, (moved >> 8) & 0xFF, 0, 0, acceleration & 0xFF, acceleration >> 8, heart, 1 + (moved % 9));
                moved++;
            } while (indexOfAa(record) >= 0);
            distance += moved - 1;
            send(record);
            air.postDelayed(this, 1000);
        }
    };

    private void indicateCounters() {
        while (true) {
            int[] params = new int[24];
            put32(params, 0, leftClicks);
            put32(params, 4, rightClicks);
            put32(params, 8, distance);
            put32(params, 12, distance >>> 32);
            params[16] = maxAcceleration & 0xFF;
            params[17] = (maxAcceleration >> 8) & 0xFF;
            params[18] = heartMax;
            params[19] = heartAverage;
            put32(params, 20, runCount);
            byte[] frame = frame(0xC0, params);
            // the reassembly takes a 0xAA as a new frame and a 0x55 ending the first chunk as a whole one:
            // a real device's counters never show either there, so the distance moves on by one
            if (indexOfAa(frame) < 0 && frame[19] != 0x55) {
                send(frame);
                return;
            }
            distance++;
        }
    }

    private static void put32(int[] params, int at, long value) {
        for (int i = 0; i < 4; i++) {
            params[at + i] = (int) ((value >> (8 * i)) & 0xFF);
        }
    }

    private int[] versionChars() {
        byte[] text = version.getBytes();
        int[] chars = new int[text.length];
        for (int i = 0; i < text.length; i++) {
            chars[i] = text[i];
        }
        return chars;
    }

    private void indicate(int cmd, int... params) {
        send(frame(cmd, params));
    }

    private void send(byte[] frame) {
        send(characteristic, frame);
    }

    /** A frame to the app in 20-byte chunks on the given characteristic (the keyboard's: TE_ZHENG_MA_RESPONSE). */
    private void send(final BluetoothGattCharacteristic via, final byte[] frame) {
        if (!isConnected()) {
            return;
        }
        binder(new Runnable() {
            @Override
            public void run() {
                for (int from = 0; from < frame.length; from += 20) {
                    via.setValue(Arrays.copyOfRange(frame, from, Math.min(frame.length, from + 20)));
                    app.onCharacteristicChanged(gatt, via);
                }
            }
        });
    }

    /**
     * As on Android, the app hears the mouse on a binder thread, not its main thread. The events stay in
     * order: each waits for the one before (a callback that blocks its thread is left behind after 2 s).
     */
    static void binder(Runnable callback) {
        Thread thread = new Thread(callback, "Binder:mouse");
        thread.start();
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** AA N H CMD params X 55, N = params + 1, H = AA + N, X = XOR of AA through the last param. */
    static byte[] frame(int cmd, int... params) {
        byte[] frame = new byte[params.length + 6];
        int n = params.length + 1;
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) n;
        frame[2] = (byte) (0xAA + n);
        frame[3] = (byte) cmd;
        for (int i = 0; i < params.length; i++) {
            frame[4 + i] = (byte) params[i];
        }
        byte xor = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            xor ^= frame[i];
        }
        frame[frame.length - 2] = xor;
        frame[frame.length - 1] = 0x55;
        return frame;
    }

    private static int indexOfAa(byte[] frame) {
        for (int i = 1; i < frame.length; i++) {
            if (frame[i] == (byte) 0xAA) {
                return i;
            }
        }
        return -1;
    }

    /** The command and its params of a well-formed frame, or null. */
    static int[] parse(byte[] frame) {
        if (frame.length < 6 || frame[0] != (byte) 0xAA || frame[frame.length - 1] != 0x55 || (frame[1] & 0xFF) + 5 != frame.length) {
            return null;
        }
        byte xor = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            xor ^= frame[i];
        }
        if (xor != frame[frame.length - 2] || (byte) (0xAA + frame[1]) != frame[2]) {
            return null;
        }
        int[] values = new int[frame.length - 5];
        for (int i = 0; i < values.length; i++) {
            values[i] = frame[3 + i] & 0xFF;
        }
        return values;
    }
}
