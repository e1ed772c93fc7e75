/*
 * Always sends command 0x10 with three parameters: 0x04, then a little-endian 16-bit value.
 */
package com.dormeren.mouse.ble.bleSend;

public class DPICustomSend extends BaseBleSend {

    public DPICustomSend() {
        // The base constructor already stored the three-element array from setPara, so index 0
        // exists.
        this.para[0] = 0x04;
    }

    public DPICustomSend setDPIValue(int value) {  //0x10
        System.arraycopy(toLH(value), 0, para, 1, 2);
        return this;
    }

    @Override
    protected int[] setPara(int paraLength) {
        return new int[3];
    }

    @Override
    protected int setCmd(int cmd) {
        return 0x10;
    }
}
