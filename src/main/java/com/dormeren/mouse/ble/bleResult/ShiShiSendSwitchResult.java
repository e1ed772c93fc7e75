/*
 * Parses the one-parameter reply to command 0xB0 at construction. isOpen reports whether that byte
 * is 1, giving false after a failed parse.
 */
package com.dormeren.mouse.ble.bleResult;

public class ShiShiSendSwitchResult extends BaseBleResult {

    @Override
    protected int setCmd(int cmd) {
        return 0xB0;
    }

    @Override
    protected int[] setPara(int paranum) {
        return new int[1];
    }

    public ShiShiSendSwitchResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    public boolean isOpen() {
        return para[0] == 1;
    }

}
