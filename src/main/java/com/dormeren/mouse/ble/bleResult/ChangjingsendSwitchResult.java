/*
 * Parses the four-parameter reply to command 0xE4 at construction. isSetSuccess checks whether the
 * fourth parameter is 1, so a failed parse reads as false.
 */
package com.dormeren.mouse.ble.bleResult;

public class ChangjingsendSwitchResult extends BaseBleResult {

    @Override
    protected int setCmd(int cmd) {
        return 0xE4;
    }

    @Override
    protected int[] setPara(int paranum) {
        return new int[4];
    }

    public ChangjingsendSwitchResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    public boolean isSetSuccess() {
        return para[3] == 1;
    }
}
