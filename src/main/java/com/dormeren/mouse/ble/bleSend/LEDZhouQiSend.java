/*
 * Builds command 0x0C with a two-byte little-endian value, or 0x0D with no parameters. Until
 * either method runs, cmd is 0 and para is empty, as left by the base constructor.
 */
package com.dormeren.mouse.ble.bleSend;

public class LEDZhouQiSend extends BaseBleSend {

    public LEDZhouQiSend setLEDZhouQi(int value) {  //0x0C
        setCmd(0x0C);
        setPara(2);
        System.arraycopy(toLH(value), 0, para, 0, 2);
        return this;
    }

    public LEDZhouQiSend GetLEDZhouQi() {  //0x0D
        setCmd(0x0D);
        setPara(0);
        return this;
    }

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
}
