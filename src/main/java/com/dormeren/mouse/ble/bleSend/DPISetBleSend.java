/*
 * Builds DPI frames where each set/get pair uses consecutive command codes; every method resets
 * cmd and reallocates para before filling it, so only the last call counts. Get variants send no
 * parameters, except getCustomDPIValue, which sends the key.
 */
package com.dormeren.mouse.ble.bleSend;

public class DPISetBleSend extends BaseBleSend {
    public static final int MODE_CUSTOM = 0x00;
    public static final int MODE_STAR = 0x01;

    @Override
    protected int[] setPara(int paraLength) {
        para = new int[paraLength];
        return para;
    }

    @Override
    protected int setCmd(int cmd) {
        this.cmd = cmd;
        return this.cmd;
    }

    public DPISetBleSend setDPIMode(int num) {  //0x16
        setCmd(0x16);
        setPara(1);
        para[0] = num;
        return this;
    }

    public DPISetBleSend getDPIMode() {  //0x17
        setCmd(0x17);
        setPara(0);
        return this;
    }

    public DPISetBleSend setCustomDPIKey(int num) {  //0x12
        setCmd(0x12);
        setPara(1);
        para[0] = num;
        return this;
    }

    public DPISetBleSend getCustomDPIKey() {  //0x13
        setCmd(0x13);
        setPara(0);
        return this;
    }

    public DPISetBleSend setStarDPIValue(int value) {  //0x18
        setCmd(0x18);
        setPara(2);
        // Value goes low byte first: 800 (0x0320) becomes parameters 0x20, 0x03.
        System.arraycopy(toLH(value), 0, para, 0, 2);
        return this;
    }

    public DPISetBleSend getStarDPIValue() {  //0x19
        setCmd(0x19);
        setPara(0);
        return this;
    }

    public DPISetBleSend setCustomDPIValue(int key, int value) {  //0x10
        setCmd(0x10);
        setPara(3);
        // Parameters are the key, then the value's low and high bytes; key 2 with 1600 gives {2,
        // 0x40, 0x06}.
        para[0] = key;
        System.arraycopy(toLH(value), 0, para, 1, 2);
        return this;
    }

    public DPISetBleSend getCustomDPIValue(int key) {  //0x11
        setCmd(0x11);
        setPara(1);
        para[0] = key;
        return this;
    }


}
