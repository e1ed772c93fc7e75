/*
 * Builds frames for command 0x66 (one given value), 0x67 (no parameters) and 0x6A (fixed value
 * 0x03); each method resets cmd and reallocates para, so the last call before sendData decides the
 * frame.
 */
package com.dormeren.mouse.ble.bleSend;

public class ChangjingSetBleSend extends BaseBleSend {
    public static final int xulie = 0x00;
    public static final int jiaoben = 0x01;

    @Override
    protected int[] setPara(int paraLength) {
        // Assigns the field as well as returning it, so the base constructor's setPara(0) leaves
        // an empty array.
        para = new int[paraLength];
        return para;
    }

    @Override
    protected int setCmd(int cmd) {
        this.cmd = cmd;
        return this.cmd;
    }

    public ChangjingSetBleSend setChangjingMode(int num) {  //0x66
        setCmd(0x66);
        setPara(1);
        para[0] = num;
        return this;
    }

    public ChangjingSetBleSend getChangjingMode() {  //0x67
        setCmd(0x67);
        setPara(0);
        return this;
    }

    public ChangjingSetBleSend setChangjingbox() {  //0x6A
        setCmd(0x6A);
        setPara(1);
        para[0] = 0x03;
        return this;
    }

}
