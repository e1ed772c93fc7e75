/*
 * Parses the one-parameter reply to command 0xC1 at construction. isClearSuccess is true only when
 * that byte is 1, never after a failed parse.
 */
package com.dormeren.mouse.ble.bleResult;

public class ClearTotalDataResult extends BaseBleResult {

    public ClearTotalDataResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    @Override
    protected int setCmd(int cmd) {
        return 0xc1;
    }

    @Override
    protected int[] setPara(int paranum) {
        return new int[1];
    }

    public boolean isClearSuccess(){
        return  para[0] == 1;
    }
}
