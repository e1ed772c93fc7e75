/*
 * Always sends command 0x40 with no parameters, giving a six-byte frame.
 */
package com.dormeren.mouse.ble.bleSend;

public class TotalDataSend extends BaseBleSend {

    @Override
    protected int[] setPara(int paraLength) {
        return new int[0];
    }

    @Override
    protected int setCmd(int cmd) {
        return 0x40;
    }
}
