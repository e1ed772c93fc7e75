/*
 * Parses a 24-parameter reply to command 0xC0 into click counts, movement, a two-byte value, heart
 * maximum and average, and a four-byte count. TotalRecordDataResult uses the same command with 20
 * parameters. Because the length byte must equal the buffer size plus one, a given frame parses in
 * at most one of the two classes.
 */
package com.dormeren.mouse.ble.bleResult;

public class TestResultTotalResult extends BaseBleResult {

    public TestResultTotalResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    @Override
    protected int setCmd(int cmd) {
        return 0xc0;
    }

    @Override
    protected int[] setPara(int paranum) {
        // A matching frame is 30 bytes long, with a length byte of 25.
        para = new int[24];
        return para;
    }

    public int getLeftClickTimes() {
        int left = zuHe(para[0], para[1], para[2], para[3]);
        return left;
    }
    public int getRightClickTimes() {
        int left = zuHe(para[4], para[5], para[6], para[7]);
        return left;
    }
    public int getMoveDistance() {
        int left = zuHe(para[8], para[9], para[10], para[11],para[12],para[13],para[14],para[15]);
        return left;
    }
    public int getJiaSuDu() {
        int left = zuHe(para[16], para[17]);
        return left;
    }
    public int getHeartMax() {
        int left = para[18];
        return left;
    }
    public int getHeartAvg() {
        int left = para[19];
        return left;
    }
    public int getRunNumber() {
        int left = zuHe(para[20], para[21], para[22], para[23]);
        return left;
    }
}
