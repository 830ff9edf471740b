/*
 * Plain holder for one calendar day, whose month and day setters normalise their values as they
 * are stored.
 */
package com.xw.coach.widget;

/**
 * 日历条中的一天。月、日补足两位，年+月+日拼成 yyyyMMdd，与 DateTimeUtils.getCurrentDate() 同格式。
 * mCurrDay 为选中的日期号，0 表示未选中。
 */
public class Cell {

    private String year;
    private String month;
    private String day;
    private int mCurrDay;

    public String getYear() {
        return year;
    }

    /**
     * Year is stored unpadded, so it must already have four digits to fit the yyyyMMdd form.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = twoDigits(month);
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = twoDigits(day);
    }

    public int getmCurrDay() {
        return mCurrDay;
    }

    public void setmCurrDay(int mCurrDay) {
        this.mCurrDay = mCurrDay;
    }

    /**
     * Pads only a one-character value: 3 becomes 03, 12 stays 12, and an empty string stays empty.
     * A null value throws.
     */
    private static String twoDigits(String value) {
        return value.length() == 1 ? "0" + value : value;
    }
}
