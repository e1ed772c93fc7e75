/*
 * Always sends command 0x62 with one parameter; setBrightness writes into the one-element array
 * the base constructor stored.
 */
package com.dormeren.mouse.ble.bleSend;

public class LEDBrightnessSend extends BaseBleSend {

    public LEDBrightnessSend(int bright) {
        setBrightness(bright);
    }

    @Override
    protected int[] setPara(int paraLength) {
        return new int[1];
    }

    @Override
    protected int setCmd(int cmd) {
        return 0x62;
    }

    public void setBrightness(int bright) {
        this.para[0] = bright;
    }
}
