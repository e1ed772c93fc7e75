/*
 * Turns a hex string into bytes, two characters per byte.
 */
package com.dormeren.mouse.util;

public class ByteUtil {

    /** "0A1b" gives {0x0A, 0x1B}; null or "" gives null. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        hex = hex.toUpperCase();
        // An odd length drops the last character, so "ABC" gives one byte. A pair that is not hex
        // makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
