/*
 * Parses the 13-parameter reply to command 0xB2. It holds a single byte at para[0], two two-byte
 * click counts, a four-byte movement value, another two-byte value, and single bytes at para[11]
 * and para[12].
 */
package com.dormeren.mouse.ble.bleResult;

public class RecordResult extends BaseBleResult {

    @Override
    protected int setCmd(int cmd) {
        return 0xB2;
    }

    @Override
    protected int[] setPara(int paranum) {
        // A matching frame is 19 bytes long, with a length byte of 14.
        return new int[13];
    }

    public RecordResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    public int getLiuShui() {
        int mode = para[0];
        return mode;
    }

    public int getLeftClickTimes() {
        int left = zuHe(para[1], para[2]);
        return left;

    }

    public int getRightClickTimes() {
        int right = zuHe(para[3], para[4]);
        return right;
    }

    public int getMoveDistance() {
        int rmb = zuHe(para[5], para[6], para[7], para[8]);
        return rmb;
    }

    public int getJiaSuDu() {
        int jiasudu = zuHe(para[9], para[10]);
        return jiasudu;
    }

    public int getXinLv() {
        return para[11];
    }

    public int getYidongCishu() {
        return para[12];
    }

}
