/*
 * Holds a raw frame and parses it only when resultVersionMode is called, using command 0x81 and
 * the requested parameter count.
 */
package com.dormeren.mouse.ble.bleResult;

/**
 * 鼠标版本获取
 */
public class VersionResult extends BaseBleResult {

    public VersionResult(byte[] result) {
        super(result);
    }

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

    /**
     * Returns the internal para array itself; when parsing fails, it holds datalength zeros.
     */
    public int[] resultVersionMode(int datalength) {
        setCmd(0x81);
        setPara(datalength);
        setParseSuccess(parseResult(result));
        return para;
    }
}
