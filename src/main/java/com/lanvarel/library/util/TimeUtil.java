/*
 * Static helpers that turn durations and dates into display strings: the gap between two dates,
 * seconds as words or clock form, milliseconds as HH:mm:ss, and Date to and from "yyyy-MM-dd
 * HH:mm". The methods share no state.
 */
package com.lanvarel.library.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类<br/>
 */
public class TimeUtil {
    /**
     * 计算两个时间之间的时间间隔
     */
    public static String getIntervalTimes(Date startTime, Date endTime) {
        // The dates are swapped when given in reverse, so the difference is never negative.
        if (startTime.after(endTime)) {
            Date temp = startTime;
            startTime = endTime;
            endTime = temp;
        }

        long sl = startTime.getTime();
        long el = endTime.getTime();
        long ei = el - sl;

        // Integer division drops leftover seconds, so 90 seconds gives 1 minute. A gap of exactly
        // 60 minutes stays "60分钟"; 150 minutes gives h=2 and ei=30, which produces "2小时30分".
        ei = ei / 1000 / 60;// 分钟
        String s = "";
        if (ei <= 60) {
            s = ei + "分钟";
        } else {
            int h = (int) (ei / 60); // 小时
            ei = ei % 60;
            s = h + "小时" + ei + "分";
        }
        return s;
    }

    /**
     * 把秒转换成小时分
     * @param second
     * @return
     */
    public static String Seconds2Hours(String second) {
        String s = "";
        int i = 0;
        try {
            // Any text that does not parse as an int returns the empty string.
            i = Integer.parseInt(second);
        } catch (Exception e) {
            return s;
        }
        // For example, 125 gives "2分钟5秒". 3725 gives 62 minutes, which is over 60, so it becomes
        // h1=1 and h2=2, "1小时2分", and the seconds are dropped.
        if (i <= 60) {
            s = i + "秒";
        } else {
            int h = i / 60; // 分
            if (h <= 60) {
                int s2 = (i % 60);
                s = h +  "分钟" + s2 + "秒";
            } else {
                int h1 = h / 60; // 小时
                int h2 = (h % 60); // 分
                s = h1 + "小时" + h2 + "分";
            }
        }
        return s;
    }

    /**
     * 把秒转换成 时:分:秒 格式
     * @param i
     * @return
     */
    public static String Seconds2Hours(int i) {
        String s = "";
        // No zero padding is applied: 5 gives "00:5", 125 gives "2:5", and 3725 gives "1:2:5".
        if (i <= 60) {
            s = "00:" + i;
        } else {
            int h = i / 60; // 分
            if (h <= 60) {
                int s2 = (i % 60);
                s = h +   ":" + s2;
            } else {
                int h1 = h / 60; // 小时
                int h2 = (h % 60); // 分
                // Since 3600 is a multiple of 60, this equals i % 60 for the inputs that reach
                // here (i is at least 3660).
                int s3 = (i -3600) % 60;
                s = h1  + ":" + h2 + ":" + s3;
            }
        }
        return s;
    }

    /**
     * Date转换成String
     * @param date
     * @return
     */
    public static String formatDate2String(Date date){
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Uses the same "yyyy-MM-dd HH:mm" pattern as formatString2Date, so the result does not
        // depend on the device locale.
        String s = dateFormat.format(date);
        return s;
    }

    /**
     * String转换成Date
     * @param str
     * @return
     * @throws ParseException
     */
    public static Date formatString2Date(String str) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // ParseException is thrown when the start of the text does not fit the pattern. Text after
        // a successful match is ignored.
        return dateFormat.parse(str);
    }

 /**
  * Example: 3,723,000 ms becomes 3723 s, which gives 1 hour, 2 minutes and 3 seconds, returned as
  * "01:02:03".
  */
 public static String formatTimeMills2String(int timeMills) {

     String time = "";
     int totalSecond = timeMills / 1000;// 获得总共的秒数
     int fu = totalSecond / 60; // 获得分钟
     int second = totalSecond % 60; // 获得剩余的秒数
     int hour = fu / 60; // 获得小时
     int minute = fu % 60; // 获得剩余的分钟

     String tempSecond = second + "";
     String tempMinute = minute + "";
     String tempHour = hour + "";

     // Padding adds a zero only to single-digit parts, so hours of 100 or more keep all their
     // digits.
     if (tempHour.length() < 2) {
         tempHour = "0" + tempHour;
     }
     if (tempMinute.length() < 2) {
         tempMinute = "0" + tempMinute;
     }
     if (tempSecond.length() < 2) {
         tempSecond = "0" + tempSecond;
     }

     time = tempHour + ":" + tempMinute + ":" + tempSecond;

     return time;
 }


}
