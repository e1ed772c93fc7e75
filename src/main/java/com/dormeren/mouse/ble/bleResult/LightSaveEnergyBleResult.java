/*
 * Parses the one-parameter reply to command 0xE1 at construction. isOpenSaveEneryMode is true only
 * for a value of 1, so a failed parse also reads as false.
 */
package com.dormeren.mouse.ble.bleResult;

public class LightSaveEnergyBleResult extends BaseBleResult {
    public LightSaveEnergyBleResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    @Override
    protected int setCmd(int cmd) {
        return  0xE1;
    }

    @Override
    protected int[] setPara(int paranum) {
        return new int[1];
    }

    /**
     * 是否开启节能模式
     */
    public boolean isOpenSaveEneryMode(){
        return para[0]==1;
    }
}
