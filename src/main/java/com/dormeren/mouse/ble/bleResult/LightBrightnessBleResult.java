/*
 * Parses the one-parameter reply to command 0xE3 at construction. getBrightness returns that
 * unsigned byte, from 0 to 255, or 0 when parsing failed.
 */
package com.dormeren.mouse.ble.bleResult;

/**
 * 灯的亮度对象
 */
public class LightBrightnessBleResult extends BaseBleResult {

    public LightBrightnessBleResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    @Override
    protected int setCmd(int cmd) {
        return 0xE3;
    }

    @Override
    protected int[] setPara(int paranum) {
        return new int[1];
    }

    /**
     * 获得亮度
     */
    public int getBrightness() {
        return para[0];
    }

}
