/*
 * Reads DPI values from one stored frame on demand. The constructor does not parse; each resultGet
 * method sets the command and parameter count, parses, and returns parameter bytes.
 */
package com.dormeren.mouse.ble.bleResult;

public class DPISetBleResult extends BaseBleResult {

    @Override
    protected int setCmd(int cmd) {

        this.cmd = cmd;
        return cmd;
    }

    @Override
    protected int[] setPara(int paranum) {
        para = new int[paranum];
        return para;
    }

    public DPISetBleResult(byte[] result) {
        super(result);
    }

    /**
     * Each getter overwrites cmd, para and the parse flag, so check isParseSuccess right after the
     * call you made. On failure the value returned is 0.
     */
    public int resultGetDPIMode() {
        setCmd(0x97);
        setPara(1);
        setParseSuccess(parseResult(result));
        return para[0];
    }
    public int resultGetCustomDPIKey() {
        setCmd(0x93);
        setPara(3);
        setParseSuccess(parseResult(result));
        return para[0];
    }
    public int resultGetStarDPIValue() {
        setCmd(0x99);
        setPara(2);
        setParseSuccess(parseResult(result));
        return zuHe(para[0],para[1]);
    }
    public int resultGetCustomDPIValue() {
        setCmd(0x91);
        setPara(3);
        setParseSuccess(parseResult(result));
        return zuHe(para[1],para[2]);
    }
}
