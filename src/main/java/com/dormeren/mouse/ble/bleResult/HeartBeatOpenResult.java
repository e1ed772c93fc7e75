/*
 * Parses the one-parameter reply to command 0xA0 at construction. isOpen is true only when that
 * byte is 1, so a failed parse reads as not open.
 */
package com.dormeren.mouse.ble.bleResult;

public class HeartBeatOpenResult extends BaseBleResult {

    public HeartBeatOpenResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    @Override
    protected int setCmd(int cmd) {
        return 0xA0;
    }

    @Override
    protected int[] setPara(int paranum) {
        return new int[1];
    }

    /**
     * 是否开启成功
     */
    public boolean isOpen() {
        return para[0] == 1;
    }
}
