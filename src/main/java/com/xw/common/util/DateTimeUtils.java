/*
 * Formats millisecond timestamps as a date, or as hour and minute when the time falls on the
 * current day, in the device's default time zone.
 */
package com.xw.common.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期时间格式化
 */
public class DateTimeUtils {

    /** 格式：yyyy-MM-dd */
    public static String formatDate(long timeMs) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeMs);
    }

    /** 当天的时间显示为 HH:mm，否则显示为 yyyy-MM-dd */
    public static String getHourOrDay(long timeMs) {
        if (DateUtils.isToday(timeMs)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(timeMs);
        }
        return formatDate(timeMs);
    }
}
