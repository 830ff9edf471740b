package com.xw.lib.custom.view.datePicker;

import android.app.Activity;

/**
 * 年、月、日选择对话框。
 */
public class SingleDayPicker extends DateTimePicker {

    public interface OnYearMonthDayPickListener {
        void onDateTimePicked(String year, String month, String day);
    }

    private OnYearMonthDayPickListener listener;

    public SingleDayPicker(Activity activity, int mode) {
        super(activity, mode);
        addDateColumns();
    }

    public void setOnDateTimePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    /** month 从 1 开始 */
    public void setSelectedItem(int year, int month, int day) {
        selectDate(year, month, day);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDateTimePicked(String.valueOf(yearPicker.getValue()), twoDigits(monthPicker.getValue()),
                    twoDigits(dayPicker.getValue()));
        }
    }
}
