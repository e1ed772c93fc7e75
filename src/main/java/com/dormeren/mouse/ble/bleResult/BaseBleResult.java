/*
 * Decodes reply frames from the mouse into integers. Each subclass supplies the expected command
 * byte through setCmd and the parameter buffer through setPara, and this constructor calls both.
 * Most subclasses then run parseResult and store the outcome with setParseSuccess. A frame is
 * accepted only when its header, length, length check, command, XOR checksum and trailer all
 * match; only then are its parameter bytes copied into para, which otherwise keeps its zeros.
 */
package com.dormeren.mouse.ble.bleResult;

public abstract class BaseBleResult {

    protected byte[] result;
    protected int cmd;
    protected int[] para;
    private boolean parseSuccess;

    public BaseBleResult(byte[] result) {
        this.result = result;
        // These overridable calls run before any subclass field initializer, so an override must
        // not depend on its own instance fields.
        cmd = setCmd(0);
        para = setPara(0);
    }

    public boolean isParseSuccess() {
        return parseSuccess;
    }

    public void setParseSuccess(boolean parseSuccess) {
        this.parseSuccess = parseSuccess;
    }


    protected boolean parseResult(byte[] result) {
        boolean parsesuccess = false;
        Integer[] resultb = new Integer[result.length];
        for (int i = 0; i < resultb.length; i++) {
            // Maps each signed byte to 0..255, so -86 becomes 0xAA.
            resultb[i] = Integer.parseInt(Byte.toString(result[i])) & 0xFF;
        }
        // With n parameters a frame is: 0xAA, a length byte L = n + 1, (0xAA + L) & 0xFF, cmd, the
        // n parameter bytes, the XOR of all earlier bytes, then 0x55, for n + 6 bytes in all. For
        // n = 1, L is 2, the third byte is 0xAC, and the frame is seven bytes long.
        if (resultb[0] == 0xaa && (resultb[1] + 5 == result.length) && (para.length == resultb[1] - 1) && resultb[2] == ((resultb[0] + resultb[1]) & 0xFF) && resultb[3] == cmd) {
            int check = 0;
            for (int i = 0; i < para.length + 4; i++) {
                check = check ^ resultb[i];
            }
            if (resultb[para.length + 4] == check && resultb[para.length + 4 + 1] == 0x55) {
                for (int i = 4; i < para.length + 4; i++) {
                    para[i - 4] = resultb[i];
                }
                return true;
            }
        }
        return parsesuccess;
    }

    protected abstract int setCmd(int cmd);

    protected abstract int[] setPara(int paranum);

    /**
     * Joins bytes little-endian, with the first argument lowest. zuHe(0x34, 0x12) adds 0x12,
     * shifts it to 0x1200, then adds 0x34, giving 0x1234. With four bytes, a top byte of 0x80 or
     * more gives a negative int.
     */
    protected int zuHe(int... resultZuHe) {
        int resultAll = 0;
        int length = resultZuHe.length;
        for (int i = length; i > 0; i--) {
            resultAll += resultZuHe[i - 1];
            if (i - 1 != 0) {
                resultAll <<= 8;
            }
        }
        return resultAll;
    }

    public static class DefaultBleResult extends BaseBleResult {

        @Override
        protected int setCmd(int cmd) {
            // Returns the field, which is still 0 while the super constructor runs; the public
            // constructor assigns the caller's command before parsing.
            return this.cmd;
        }

        @Override
        protected int[] setPara(int paranum) {
            return new int[1];
        }

        public boolean isSetSuccess() {
            return para[0] == 1;
        }

        private DefaultBleResult(byte[] result) {
            super(result);
        }

        public DefaultBleResult(byte[] result, int cmd) {
            this(result);
            this.cmd = cmd;
            setParseSuccess(parseResult(result));
        }
    }
}
