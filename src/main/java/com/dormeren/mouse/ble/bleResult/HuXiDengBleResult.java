/*
 * Parses the two-parameter reply to command 0x8D at construction. getPinLv combines the two bytes
 * little-endian, so 0xE8 and 0x03 give 1000.
 */
package com.dormeren.mouse.ble.bleResult;

/**
 * 呼吸灯对象
 */
public class HuXiDengBleResult extends BaseBleResult {

    public HuXiDengBleResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    @Override
    protected int setCmd(int cmd) {
        return 0x8D;
    }

    @Override
    protected int[] setPara(int paranum) {
        return new int[2];
    }

    public int getPinLv() {
        return zuHe(para[0], para[1]);
    }

}
