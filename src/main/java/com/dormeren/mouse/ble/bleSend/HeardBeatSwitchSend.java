/*
 * Builds command 0x20 carrying 1 or 0, or command 0x21 with no parameters; the constructor runs
 * after the base one and replaces its cmd 0 and empty para with a 0x20 frame.
 */
package com.dormeren.mouse.ble.bleSend;

public class HeardBeatSwitchSend extends BaseBleSend {

    public HeardBeatSwitchSend(boolean y_n) {
        setOpenOrClose(y_n);
    }

    public HeardBeatSwitchSend setOpenOrClose(boolean y_n) {  //0x20
        setCmd(0x20);
        setPara(1);
        para[0] = y_n ? 0x01 : 0x00;
        return this;
    }

    public HeardBeatSwitchSend getOpenOrClose() {  //0x21
        setCmd(0x21);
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
        return cmd;
    }
}
