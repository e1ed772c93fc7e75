/*
 * Builds and sends command frames. Each subclass supplies cmd and para, params2Bytes wraps them in
 * a header, length, checksums and trailer, and sendData passes the bytes and the callback to the
 * connection service.
 */
package com.dormeren.mouse.ble.bleSend;

import com.dormeren.mouse.base.BaseBlueToothActivity;
import com.dormeren.mouse.ble.BlueToothConnectService;

public abstract class BaseBleSend {

    protected int cmd = -1;
    protected int[] para;

    /**
     * setCmd and setPara run here, before any subclass constructor body, so their overrides cannot
     * rely on subclass state.
     */
    public BaseBleSend() {
        cmd = setCmd(0);
        para = setPara(0);
    }

    protected abstract int setCmd(int cmd);

    protected abstract int[] setPara(int paraLength);

    /*** 处理数据 */
    protected byte[] params2Bytes() {
        // Frame layout is AA, para.length+1, the byte-masked sum of those two, cmd, the
        // parameters, the XOR of every earlier entry, then 55; cmd 0x16 with para {1} gives AA 02
        // AC 16 01 13 55.
        int fixBytesLength = 6;
        int length = fixBytesLength + para.length;
        int index = 0;
        byte[] b = new byte[length];
        Integer[] bb = new Integer[length];
        bb[index++] = 170;  // AA
        bb[index++] = para.length + 1;
        bb[index] = bb[index - 2] + bb[index - 1]; // 校验和
        bb[index++] &= 0xFF;
        bb[index++] = cmd;
        for (int i = index; i < para.length + index; i++) {
            bb[i] = para[i - index];
        }

        int value = 0;
        for (int i = 0; i < para.length + index; i++) {
            value ^= bb[i];
        }
        bb[para.length + index++] = value;
        bb[para.length + index++] = 85; // 55
        for (int i = 0; i < b.length; i++) {
            b[i] = bb[i].byteValue();
        }
        return b;
    }

    /**
     * 将一个int转换为低位在前的两个字节
     */
    protected static int[] toLH(int in) {
        // Low byte first: 1600 (0x0640) gives {0x40, 0x06}, and bits above 16 are dropped.
        int[] p = new int[2];
        p[0] = in & 0xFF;
        p[1] = in >> 8 & 0xFF;
        return p;
    }

    public void sendData(BaseBlueToothActivity act,
                         BlueToothConnectService btcs,
                         BlueToothConnectService.BlueToothDataCallback btdc) {
        byte[] cmd = params2Bytes();
        btcs.sendData(act, cmd, btdc);
    }
}
