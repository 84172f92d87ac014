/*
 * Converts between Date objects and pattern strings, pulls calendar fields out of dates, and turns
 * elapsed seconds or stored timestamp text into short relative labels taken from string resources.
 * Each method builds its own SimpleDateFormat or Calendar in the default locale and time zone, so
 * the methods share no state and may be called in any order. The set*Time methods take text that
 * starts with a zero-padded yyyy-MM-dd date. They compare that date with today's date to decide
 * between a relative label, a shortened timestamp or the text unchanged.
 */
package com.tordalia.myyAggregation.util;

import android.content.Context;

import com.tordalia.myyAggregation.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @ClassName DateUtil
 * @Description 日期工具类
 */
public final class DateUtil {
    /**
     * DB_DATA_FORMAT and yyyyMMddHHmmss hold the same pattern, while hhmmss uses the 12-hour hh
     * field where HHmmss uses the 24-hour HH field.
     */
    public static final String LOCALE_DATE_FORMAT = "yyyy年M月d日 HH:mm:ss";
    public static final String NEWS_ITEM_DATE_FORMAT = "hh:mm M月d日 yyyy";
    public static final String yyyyMMDD = "yyyy-MM-dd";
    public static final String HHmmss = "HH:mm:ss";
    public static final String hhmmss = "hh:mm:ss";
    public static final String DB_DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";

    /**
     * 将日期转换成指定格式的字符串
     * 
     * @param date
     * @param fmt
     * @return
     * @throws Exception
     */
    public static String dateToString(Date date, String fmt) throws Exception {
        // A new formatter is built on every call, so no formatter is shared between threads, and
        // any exception from the pattern or from formatting goes to the caller.
        SimpleDateFormat formator = new SimpleDateFormat(fmt);
        return formator.format(date);
    }

    /**
     * 将字符串转换成指定格式的日期
     * 
     * @param dateString
     * @param fmt
     * @return
     * @throws Exception
     */
    public static Date stringToDate(String dateString, String fmt) throws Exception {
        SimpleDateFormat formator = new SimpleDateFormat(fmt);
        return formator.parse(dateString);
    }

    /**
     * 将时间转换成指定格式的字符串
     * 
     * @param date
     * @param format
     * @return
     */
    public static String formatDate(Date date, String format) {
        // Unlike dateToString, any exception here is printed and turned into a null return, so
        // callers must check for null instead of catching.
        String result = "";
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat(format);
            result = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 将时间字符串根据指定格式转换成时间对象
     * 
     * @param strDate
     *            时间字符串
     * @param format
     *            时间字符串格式
     * @return 时间对象
     */
    public static Date parseDate(String strDate, String format) {
        Date date = null;
        // The formatter is built outside the try, so an invalid pattern still throws; only a
        // ParseException is swallowed, and it leaves the result null.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH counts from 0, so 1 is added to give months 1 to 12.
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将秒换算成几秒前，几分钟前，几小时前，几天前，几年前
     * 
     * @param ctx
     * @param releaseSeconds
     * @return
     */
    public static String convertSecondsTime(Context ctx, long releaseSeconds) {
        // Thresholds are checked from smallest to largest and the first match wins: 120 gives the
        // just-now string, 600 gives 10 plus the minutes suffix, 2700 is held at 30 minutes, 7200
        // gives 2 hours, 172800 gives 2 days, and years count blocks of 365 days; negative input
        // lands in the first branch.
        if (releaseSeconds < 5 * 60) {
            return ctx.getString(R.string.date_just);
        } else if (releaseSeconds < 30 * 60) {
            return releaseSeconds / 60 + ctx.getString(R.string.date_minuts);
        } else if (releaseSeconds < 60 * 60) {
            return 30 + ctx.getString(R.string.date_minuts); // 几分钟前
        } else if (releaseSeconds < 24 * 60 * 60) {
            return releaseSeconds / (60 * 60) + ctx.getString(R.string.date_hours); // 几小时前
        } else if (releaseSeconds < 365 * 24 * 60 * 60) {
            return releaseSeconds / (24 * 60 * 60) + ctx.getString(R.string.date_day); // 天
        } else {
            return releaseSeconds / (365 * 24 * 60 * 60) + ctx.getString(R.string.date_year); // 几年前
        }

    }

    /**
     * Text of 11 characters or fewer is returned unchanged; longer text is split by whether its
     * date prefix equals today's date.
     */
    public static String setHisTime(Context context, String time) {
        String fromat = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(fromat);

        String nowDay = formatter.format(new Date());

        if (time.length() > "yyyy-MM-dd ".length() && !time.substring(0, "yyyy-MM-dd".length()).equals(nowDay)) {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            Calendar past = Calendar.getInstance();
            try {
                // DateFormat.parse reads only the leading date and stops there, so the time part
                // after it is ignored.
                past.setTime(formatter.parse(time));
                // Any calendar-year difference wins, so a time from late last year still reads as
                // 1 year; otherwise the day-of-year gap is used, which is zero or negative for
                // dates later in the current year.
                int yearDistance = now.get(Calendar.YEAR) - past.get(Calendar.YEAR);
                if (yearDistance > 0) {
                    return yearDistance + context.getString(R.string.date_year); // year
                } else {
                    int avgAtterTime = now.get(Calendar.DAY_OF_YEAR) - past.get(Calendar.DAY_OF_YEAR);
                    if (avgAtterTime < 4 && avgAtterTime > 0) {
                        return avgAtterTime + context.getString(R.string.date_day);
                    } else
                        return avgAtterTime + context.getString(R.string.date_day);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only when the date prefix cannot be parsed.
            return "3" + context.getString(R.string.date_day);
        } else if (time.length() > "yyyy-MM-dd ".length()) {
            // Clock fields are read only when the text runs past yyyy-MM-dd HH:mm, for example
            // when it has seconds; otherwise the part after the date is returned.
            if (time.length() > "yyyy-MM-dd HH:mm".length()) {
                // These fixed offsets expect a two-digit hour and minute, and parseInt throws an
                // uncaught exception on anything else there.
                int hour = Integer.parseInt(time.substring("yyyy-MM-dd ".length(), "yyyy-MM-dd HH".length()));
                int miniter = Integer.parseInt(time.substring("yyyy-MM-dd HH:".length(), "yyyy-MM-dd HH:mm".length()));
                int nowHour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
                int nowminue = Integer.parseInt(new SimpleDateFormat("mm").format(new Date()));
                // With a stored 14:50 and a current 15:10 the hour gap is 1, so 60 is added to the
                // current minutes and 70 - 50 gives 20 minutes; with a gap of 2 or more, one hour
                // is subtracted, so 14:20 seen at 16:05 reads as 1 hour.
                if (nowHour > hour) {
                    int abs = nowHour - hour;
                    if (abs > 1) {
                        abs = abs - 1;
                        return abs + context.getString(R.string.date_hours);
                    } else
                        nowminue = nowminue + 60;
                    abs = nowminue - miniter;
                    if (abs > 59) {
                        return "1" + context.getString(R.string.date_hours);
                    } else if (abs > 30) {
                        return "30" + context.getString(R.string.date_minuts);
                    } else if (abs > 5) {
                        return abs + context.getString(R.string.date_minuts);
                    } else
                        return context.getString(R.string.date_just);
                }
                // For the same hour, or a stored hour later than now, only the minute gap is used,
                // so a future time gives a negative gap and falls to the just-now string.
                int abs = nowminue - miniter;
                if (abs > 30) {
                    return "30" + context.getString(R.string.date_minuts);
                } else if (abs > 5) {
                    return abs + context.getString(R.string.date_minuts);
                } else
                    return context.getString(R.string.date_just);
            }
            return time.substring("yyyy-MM-dd ".length());
        } else {
            return time;
        }
    }

    /**
     * Entries from other days are cut to yyyy-MM-dd HH:mm, which drops the seconds; today's
     * entries are replaced by the today string.
     */
    public static String setShareTime(Context context, String time) {
        String fromat = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(fromat);
        String nowDay = formatter.format(new Date());

        if (time.length() > "yyyy-MM-dd ".length() && !time.substring(0, "yyyy-MM-dd".length()).equals(nowDay)) {
            if (time.length() > "yyyy-MM-dd HH:mm".length()) {
                return time.substring(0, "yyyy-MM-dd HH:mm".length());
            }
            return time;
        } else if (time.length() > "yyyy-MM-dd ".length()) {
            return context.getString(R.string.date_today);
        } else {
            return time;
        }
    }

    /**
     * Entries from other days keep their full text, while today's keep only what follows the date
     * and its space.
     */
    public static String setTime(Context context, String time) {
        String fromat = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(fromat);

        String nowDay = formatter.format(new Date());

        if (time.length() > "yyyy-MM-dd ".length() && !time.substring(0, "yyyy-MM-dd".length()).equals(nowDay)) {
            return time;
        } else if (time.length() > "yyyy-MM-dd ".length()) {
            return time.substring("yyyy-MM-dd ".length());
        } else {
            return time;
        }
    }

    /**
     * Text longer than 16 characters is cut to yyyy-MM-dd HH:mm, so the seconds are dropped;
     * shorter text passes through.
     */
    public static String setTime2(String time) {
        if (time.length() > "yyyy-MM-dd HH:mm".length()) {
            return time.substring(0, "yyyy-MM-dd HH:mm".length());
        }
        return time;
    }
}
