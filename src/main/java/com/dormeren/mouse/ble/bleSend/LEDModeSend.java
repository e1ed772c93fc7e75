/*
 * Always sends command 0x08 with one parameter; setLEDModeNumber writes into the one-element array
 * the base constructor stored.
 */
package com.dormeren.mouse.ble.bleSend;

public class LEDModeSend extends BaseBleSend {

    public LEDModeSend(int number) {
        setLEDModeNumber(number);
    }

    public void setLEDModeNumber(int number) {
        this.para[0] = number;
    }

    @Override
    protected int[] setPara(int paraLength) {
        return new int[1];
    }

    @Override
    protected int setCmd(int cmd) {
        return 0x08;
    }
}
