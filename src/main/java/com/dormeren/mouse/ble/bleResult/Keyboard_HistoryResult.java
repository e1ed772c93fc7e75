/*
 * Parses the 61-parameter reply to command 0x94 at construction. getLiuShui returns para[0]. The
 * remaining 60 bytes form fifteen four-byte little-endian values, read by get1 through get15; all
 * are 0 when parsing failed.
 */
package com.dormeren.mouse.ble.bleResult;

public class Keyboard_HistoryResult extends BaseBleResult {

    @Override
    protected int setCmd(int cmd) {
        return 0x94;
    }

    @Override
    protected int[] setPara(int paranum) {
        // A matching frame is therefore 67 bytes long, with a length byte of 62.
        return new int[61];
    }

    public Keyboard_HistoryResult(byte[] result) {
        super(result);
        setParseSuccess(parseResult(result));
    }

    public int getLiuShui() {
        return para[0];
    }

    /**
     * getN reads para[4N-3] through para[4N]. For get1, the bytes 0x10, 0x27, 0, 0 give 0x2710,
     * which is 10000.
     */
    public int get1() {
        int mode = zuHe(para[1], para[2], para[3], para[4]);
        return mode;
    }

    public int get2() {
        int mode = zuHe(para[5], para[6], para[7], para[8]);
        return mode;
    }

    public int get3() {
        int mode = zuHe(para[9], para[10], para[11], para[12]);
        return mode;
    }

    public int get4() {
        int mode = zuHe(para[13], para[14], para[15], para[16]);
        return mode;
    }

    public int get5() {
        int mode = zuHe(para[17], para[18], para[19], para[20]);
        return mode;
    }

    public int get6() {
        int mode = zuHe(para[21], para[22], para[23], para[24]);
        return mode;
    }

    public int get7() {
        int mode = zuHe(para[25], para[26], para[27], para[28]);
        return mode;
    }

    public int get8() {
        int mode = zuHe(para[29], para[30], para[31], para[32]);
        return mode;
    }

    public int get9() {
        int mode = zuHe(para[33], para[34], para[35], para[36]);
        return mode;
    }

    public int get10() {
        int mode = zuHe(para[37], para[38], para[39], para[40]);
        return mode;
    }

    public int get11() {
        int mode = zuHe(para[41], para[42], para[43], para[44]);
        return mode;
    }

    public int get12() {
        int mode = zuHe(para[45], para[46], para[47], para[48]);
        return mode;
    }

    public int get13() {
        int mode = zuHe(para[49], para[50], para[51], para[52]);
        return mode;
    }

    public int get14() {
        int mode = zuHe(para[53], para[54], para[55], para[56]);
        return mode;
    }

    /**
     * This last group ends at para[60], the final slot of the 61-entry buffer.
     */
    public int get15() {
        int mode = zuHe(para[57], para[58], para[59], para[60]);
        return mode;
    }
}
