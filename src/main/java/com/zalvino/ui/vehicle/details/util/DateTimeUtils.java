/*
 * Converts between millisecond times and yyyy-MM-dd HH:mm:ss text in the device's default time
 * zone. It also picks a short label that shows only the time for today. Each call builds its own
 * SimpleDateFormat instead of sharing one.
 */
package com.zalvino.ui.vehicle.details.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间工具：格式 yyyy-MM-dd HH:mm:ss，使用设备时区
 */
public class DateTimeUtils {
    private static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间 → yyyy-MM-dd HH:mm:ss
     */
    public static String parseDatetimeStr(long timeMs) {
        return new SimpleDateFormat(FORMAT_DATETIME, Locale.CHINA).format(timeMs);
    }

    /**
     * yyyy-MM-dd HH:mm:ss → 毫秒时间；无法解析时返回0（即未选择）
     */
    public static long parseStamp(String datetime) {
        try {
            // Only a ParseException is caught here; it leads to 0.
            return new SimpleDateFormat(FORMAT_DATETIME, Locale.CHINA).parse(datetime).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * 今天的时间只显示 HH:mm，其他日期显示 yyyy-MM-dd
     */
    public static String formatDateOrTime(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMs);
        // A time counts as today only when both the calendar year and the day of year match.
        // Checking the year as well keeps the same date in another year from counting as today.
        boolean today = now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(timeMs);
    }
}
