/*
 * Formats epoch-millisecond values into China-locale date, time or date-time strings, parses the
 * date-time pattern back into a Date, and moves a timestamp to the first or last millisecond of
 * its calendar day. Each call creates its own SimpleDateFormat or Calendar, so no formatter object
 * is shared between calls or threads. Every conversion uses the device's default time zone,
 * because neither the formatters nor Calendar.getInstance are given one.
 */
package com.zalvino.ui.student.details.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 一些常用的日期和时间工具方法汇总
 */
public class DateTimeUtils {

    /** UI界面日期格式化字符串：yyyy-MM-dd */
    public static final String FORMAT_DATE_UI = "yyyy-MM-dd";
    /** UI界面时间格式化字符串：HH:mm:ss */
    public static final String FORMAT_TIME_UI = "HH:mm:ss";
    /** UI界面日期和时间格式化字符串：yyyy-MM-dd HH:mm:ss */
    public static final String FORMAT_DATETIME_UI = "yyyy-MM-dd HH:mm:ss";

    /**
     * 取得日期(年月日)字符串<br>
     * <b>格式：</b> yyyy-MM-dd
     * @param timeMs 要格式化的Java毫秒时间
     */
    public static String getDate(long timeMs) {
        String result;
        // A zero timestamp returns an empty string rather than the epoch date, so 0 can mean "no
        // time" in the UI. Negative values still format normally.
        if (timeMs == 0L) {
            result = "";
        } else {
            DateFormat df = new SimpleDateFormat(FORMAT_DATE_UI, Locale.CHINA);
            // The long is autoboxed to a Long, which DateFormat.format(Object) treats as
            // milliseconds since the epoch.
            result = df.format(timeMs);
        }
        return result;
    }

    /**
     * 取得日期和时间字符串<br>
     * <b>格式：</b> yyyy-MM-dd HH:mm:ss
     * @param timeMs 要格式化的Java毫秒时间
     */
    public static String getDateTime(long timeMs) {
        String result;
        if (timeMs == 0L) {
            result = "";
        } else {
            DateFormat df = new SimpleDateFormat(FORMAT_DATETIME_UI, Locale.CHINA);
            result = df.format(timeMs);
        }
        return result;
    }

    /**
     * 取得时间字符串<br>
     * <b>格式：</b> HH:mm:ss
     * @param timeMs 要格式化的Java毫秒时间
     */
    public static String getTime(long timeMs) {
        String result;
        if (timeMs == 0L) {
            result = "";
        } else {
            // Only the clock time is kept, so two timestamps on different days with the same hour,
            // minute and second give the same string.
            DateFormat df = new SimpleDateFormat(FORMAT_TIME_UI, Locale.CHINA);
            result = df.format(timeMs);
        }
        return result;
    }

    /**
     * 解析日期和时间字符串
     * 
     * @param dateString 日期和时间字符串<br>
     *            <b>格式：</b> yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDateTime(String dateString) {
        Date result;
        // Null input and unparseable input both fall back to the current time. The caller always
        // gets a non-null Date, but cannot tell a failed parse from a string that happened to name
        // the present moment.
        if (dateString == null) {
            result = new Date();
        } else {
            DateFormat df = new SimpleDateFormat(FORMAT_DATETIME_UI, Locale.CHINA);
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range field rolls over
                // instead of failing: month 13 becomes January of the next year. parse(String)
                // also ignores any characters after a complete match.
                result = df.parse(dateString);
            } catch (ParseException e) {
                result = new Date();
            }
        }
        return result;
    }

    /**
     * 取得某天的开始的毫秒时间(即该天的00:00:00.000)
     * 
     * @param ms 任一天的毫秒时间
     * @return 该天开始的毫秒时间
     */
    public static long getDayBeginTimeMS(long ms) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(ms);
        // 设置 时:0、分:0、秒:0、毫秒:0 来表示该天的开始时间
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * 取得某天的结束的毫秒时间(即该天的23:59:59.999)
     * 
     * @param ms 任一天的毫秒时间
     * @return 该天结束的毫秒时间
     */
    public static long getDayEndTimeMS(long ms) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(ms);
        // 设置 时:23、分:59、秒:59、毫秒:999 来表示该天的结束时间
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);
        return instance.getTimeInMillis();
    }
}
