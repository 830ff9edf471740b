package com.xw.lib.custom.view.datePicker;

import android.app.Activity;

/**
 * 时、分选择对话框。
 */
public class SingleTimePicker extends DateTimePicker {

    public interface OnHourMinutePickListener {
        void onHourMinutePick(String hour, String minute);
    }

    private OnHourMinutePickListener listener;

    public SingleTimePicker(Activity activity, int mode) {
        super(activity, mode);
        addTimeColumns();
    }

    public void setOnDateTimePickListener(OnHourMinutePickListener listener) {
        this.listener = listener;
    }

    public void setSelectedItem(int hour, int minute) {
        selectTime(hour, minute);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onHourMinutePick(twoDigits(hourPicker.getValue()), twoDigits(minutePicker.getValue()));
        }
    }
}
