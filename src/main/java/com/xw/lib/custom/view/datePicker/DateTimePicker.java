package com.xw.lib.custom.view.datePicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.xw.coach.R;

import java.util.Calendar;

/**
 * 日期时间选择对话框的基类：一排滚轮（年、月、日、时、分中的若干列），“取消”“确定”两个按钮。
 * 构造参数 mode 为调用处给出的模式（0 年月日，3 24小时制），与各子类的列一致。
 * 回调给出的月、日、时、分都是两位数字符串。
 */
public abstract class DateTimePicker {

    private final AlertDialog dialog;
    private final LinearLayout columns;
    private int submitTextColor;
    protected NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public DateTimePicker(Activity activity, int mode) {
        columns = new LinearLayout(activity);
        columns.setGravity(Gravity.CENTER);
        dialog = new AlertDialog.Builder(activity)
                .setView(columns)
                .setNegativeButton(R.string.libview_cancel, null)
                .setPositiveButton(R.string.libview_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                })
                .create();
    }

    /** 加入年、月、日三列，初始为今天；日的范围随年月变化 */
    protected void addDateColumns() {
        Calendar now = Calendar.getInstance();
        yearPicker = addColumn(1970, 2100, now.get(Calendar.YEAR));
        monthPicker = addColumn(1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = addColumn(1, 31, now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener l = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(l);
        monthPicker.setOnValueChangedListener(l);
        updateDayRange();
    }

    /** 加入时（0-23）、分两列，初始为当前时间 */
    protected void addTimeColumns() {
        Calendar now = Calendar.getInstance();
        hourPicker = addColumn(0, 23, now.get(Calendar.HOUR_OF_DAY));
        minutePicker = addColumn(0, 59, now.get(Calendar.MINUTE));
    }

    private NumberPicker addColumn(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(columns.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return twoDigits(value);
            }
        });
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker);
        return picker;
    }

    private void updateDayRange() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 选中年（月从 1 开始）、日 */
    protected void selectDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        updateDayRange();
        dayPicker.setValue(day);
    }

    protected void selectTime(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
    }

    protected static String twoDigits(int value) {
        return String.format("%02d", value);
    }

    /** 点击“确定”后调用，子类回调监听 */
    protected abstract void onSubmit();

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void show() {
        dialog.show();
        if (submitTextColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
    }
}
