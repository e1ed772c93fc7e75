/*
 * Builds command 0x30 carrying 1 or 0, or command 0x31 with no parameters; the constructor runs
 * after the base one and replaces its cmd 0 and empty para with a 0x30 frame.
 */
package com.dormeren.mouse.ble.bleSend;

public class ShiShiSendSwitchSend extends BaseBleSend {

    public ShiShiSendSwitchSend(boolean y_n) {
        setOpenOrClose(y_n);
    }

    public ShiShiSendSwitchSend setOpenOrClose(boolean y_n) {  //0x30
        setCmd(0x30);
        setPara(1);
        para[0] = y_n ? 0x01 : 0x00;
        return this;
    }

    public ShiShiSendSwitchSend getOpenOrClose() {  //0x31
        setCmd(0x31);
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
