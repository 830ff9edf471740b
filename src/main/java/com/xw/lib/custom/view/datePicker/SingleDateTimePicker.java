package com.xw.lib.custom.view.datePicker;

import android.app.Activity;

/**
 * 年、月、日、时、分选择对话框。
 */
public class SingleDateTimePicker extends DateTimePicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private OnYearMonthDayTimePickListener listener;

    public SingleDateTimePicker(Activity activity, int mode) {
        super(activity, mode);
        addDateColumns();
        addTimeColumns();
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    /** month 从 1 开始 */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selectDate(year, month, day);
        selectTime(hour, minute);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDateTimePicked(String.valueOf(yearPicker.getValue()), twoDigits(monthPicker.getValue()),
                    twoDigits(dayPicker.getValue()), twoDigits(hourPicker.getValue()), twoDigits(minutePicker.getValue()));
        }
    }
}
