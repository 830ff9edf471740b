/*
 * Adds today's date to the inherited date helpers.
 */
package com.xw.coach.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：getDate(long) 等沿用学员模块的实现，另加当天日期
 */
public class DateTimeUtils extends com.zalvino.ui.student.details.utils.DateTimeUtils {

    /** 当天日期，格式：yyyyMMdd */
    public static String getCurrentDate() {
        // Uses the device's default time zone; creating a new formatter on each call avoids
        // sharing one across threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
