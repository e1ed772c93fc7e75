/*
 * Parses the one-parameter reply to command 0x89 at construction and exposes that byte as the
 * mode; a failed parse gives 0.
 */
package com.dormeren.mouse.ble.bleResult;

public class LEDModeResult extends BaseBleResult {

    @Override
    protected int setCmd(int cmd) {
        return 0x89;
    }

    @Override
    protected int[] setPara(int paranum) {
        return new int[1];
    }

    public LEDModeResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    public int getLEDMode() {
        int mode = para[0];
        return mode;
    }
}
