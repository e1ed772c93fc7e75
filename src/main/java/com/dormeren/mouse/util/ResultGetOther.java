/*
 * Reduces a series of per-second readings, held as numeric strings, to per-minute lists and to
 * whole-series figures. Every reading goes through value, which parses it as a float and truncates
 * toward zero. So "3.9" counts as 3, and a non-numeric string throws NumberFormatException.
 */
package com.dormeren.mouse.util;

import com.dormeren.mouse.ble.BlueToothConnectService;

import java.util.ArrayList;
import java.util.List;

/**
 * Figures of a test's series, one reading a second, each a number in a String.
 */
public class ResultGetOther {
    private static final int SECONDS_A_MINUTE = 60;

    public static String bytesToHexString(byte[] bytes) {
        return BlueToothConnectService.bytesToHexString(bytes);
    }

    /** The average of each minute of readings (the last minute may be short). */
    public static List<String> GetIntminutelist(List<String> list) {
        ArrayList<String> minutes = new ArrayList<String>();
        for (int from = 0; from < list.size(); from += SECONDS_A_MINUTE) {
            List<String> minute = list.subList(from, Math.min(list.size(), from + SECONDS_A_MINUTE));
            // Integer division again: 150 readings make minutes of 60, 60 and 30 readings, and
            // each minute's sum is divided by its own size and truncated.
            minutes.add(String.valueOf(getcount(minute) / minute.size()));
        }
        return minutes;
    }

    /** The reading at the start of each minute. */
    public static List<String> GetIntminutelist_every(List<String> list) {
        ArrayList<String> minutes = new ArrayList<String>();
        // Takes the readings at indexes 0, 60, 120 and so on, so 150 readings give three values.
        for (int at = 0; at < list.size(); at += SECONDS_A_MINUTE) {
            minutes.add(list.get(at));
        }
        return minutes;
    }

    /** 0 for an empty series. */
    public static int getmax(List<String> list) {
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            // The first reading seeds the result, so a series of only negative readings still
            // gives its true maximum.
            max = i == 0 ? value(list.get(i)) : Math.max(max, value(list.get(i)));
        }
        return max;
    }

    /** 0 for an empty series. */
    public static int getmin(List<String> list) {
        int min = 0;
        for (int i = 0; i < list.size(); i++) {
            min = i == 0 ? value(list.get(i)) : Math.min(min, value(list.get(i)));
        }
        return min;
    }

    /**
     * The sum is an int of the truncated readings, and an empty list gives 0.
     */
    public static int getcount(List<String> list) {
        int count = 0;
        for (String text : list) {
            count += value(text);
        }
        return count;
    }

    private static int value(String text) {
        return (int) Float.parseFloat(text);
    }
}
