/*
 * Converts an epoch-millisecond string to a yyyy-MM-dd string and computes whole-year ages. Age
 * can come from a Date, from year/month/day fields or from a string parsed with a caller-given
 * pattern. The string overload delegates to the Date overload, and the field overload repeats the
 * same birthday rule.
 */
package com.dormeren.mouse.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static String millisecondToDate(String millisecond) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Throws NumberFormatException for non-numeric input; the date is rendered in the device's
		// default time zone.
		long l = Long.parseLong(millisecond);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(l);
		String date = format.format(c.getTime());
		return date;
	}

	public static int calcDate2Age(Date birth) {
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		born.setTime(birth);
		// Starts from the year difference, then subtracts one if this year's birthday is still
		// ahead. For a birth in month index 6, day 20, checked on month 6, day 10, the day test
		// lowers the count by one. A birth after now yields a negative age.
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)) {
			age--;
		} else if (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)) {
			if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
				age--;
			}
		}
		return age;
	}

	public static int calcDate2Age(int year, int month, int day) {
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		// Month is the zero-based Calendar month, so 0 means January; the time of day stays at the
		// current time, which the comparison ignores.
		born.set(year, month, day);
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)) {
			age--;
		} else if (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)) {
			if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
				age--;
			}
		}
		return age;
	}

	/**
	 * 按给定格式解析日期并计算年龄，解析失败时返回0
	 */
	public static int calcDate2Age(String birth, String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,Locale.CHINA);
		int age = 0;
		try {
			Date date = sdf.parse(birth);
			age = calcDate2Age(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return age;
	}

}
