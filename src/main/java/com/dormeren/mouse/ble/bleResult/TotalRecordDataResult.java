/*
 * Parses the 20-parameter reply to command 0xC0 into totals: four-byte left and right click
 * counts, movement from para[8] to para[15], a two-byte maximum, and single-byte heart maximum and
 * average.
 */
package com.dormeren.mouse.ble.bleResult;

public class TotalRecordDataResult extends BaseBleResult {

    public TotalRecordDataResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    @Override
    protected int setCmd(int cmd) {
        return 0xC0;
    }

    @Override
    protected int[] setPara(int paranum) {
        // A matching frame is 26 bytes long, with a length byte of 21; a 30-byte frame with this
        // command suits TestResultTotalResult instead.
        return new int[20];
    }

    public int getTotalLeftClick() {
        return zuHe(para[0], para[1], para[2], para[3]);
    }

    public int getTotalRightClick() {
        return zuHe(para[4], para[5], para[6], para[7]);
    }

    public int getTotalMoveDistance() {
        return zuHe(para[8], para[9], para[10], para[11],para[12],para[13],para[14],para[15]);
    }

    public int getJiaSuDuMax() {
        return zuHe(para[16], para[17]);
    }

    public int getHeartBeatMax() {
        return para[18];
    }

    public int getHeartBeatAvg() {
        return para[19];
    }

}
