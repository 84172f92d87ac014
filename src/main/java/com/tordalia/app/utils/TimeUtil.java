package com.tordalia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	private static final String DATE = "yyyy-MM-dd";
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String getNowTime(String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
	}

	/**
	 * Both dates are "yyyy-MM-dd". Returns true when time1 lies more than days days before time2
	 * (with 0: time1 is an earlier day than time2). An unparsable date gives false.
	 */
	public static boolean compareTime(String time1, String time2, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE, Locale.CHINA);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(time1));
			c.add(Calendar.DAY_OF_MONTH, days);
			return c.getTime().before(sdf.parse(time2));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Returns true when now lies between start and end, both ends included. All three are in the
	 * given format; an unparsable time gives false.
	 */
	public static boolean compareTime2(String start, String end, String now, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		try {
			Date n = sdf.parse(now);
			return !n.before(sdf.parse(start)) && !n.after(sdf.parse(end));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * month is 0-based, as Calendar.MONTH gives it. For example (2017, 0, 5) gives "2017-01-05".
	 */
	public static String formatDate(int year, int month, int day) {
		return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	/**
	 * "yyyy-MM-dd" to its weekday, e.g. "2017-01-05" gives "星期四". An unparsable date gives "".
	 */
	public static String getDayOfWeekByDate(String date) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat(DATE, Locale.CHINA).parse(date));
			return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}
}
