/*
 * Turns a list of strings into one string and back. testStringBuffer joins with ",", so ["120",
 * "30"] gives "120,30". GamestestStringBuffer joins with ";". StringtoChar splits only on ",",
 * trims each part and drops blank ones. So "a, ,b" gives [a, b], and "1,2;3,4" gives "1", "2;3",
 * "4". An empty list gives an empty buffer, and null text throws.
 */
package com.dormeren.mouse.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a series for the server and splits it back: values are separated by ",", games by ";".
 */
public class TestString {

    public static StringBuffer testStringBuffer(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                buffer.append(",");
            }
            buffer.append(list.get(i));
        }
        return buffer;
    }

    /** Each entry is "gameId,level". */
    public static StringBuffer GamestestStringBuffer(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                buffer.append(";");
            }
            buffer.append(list.get(i));
        }
        return buffer;
    }

    public static List<String> StringtoChar(String text) {
        List<String> list = new ArrayList<String>();
        for (String part : text.split(",")) {
            if (part.trim().length() > 0) {
                list.add(part.trim());
            }
        }
        return list;
    }
}
