/*
 * Full-screen, dimmed popup for picking one of the last three months and a course phase, and
 * handing the pair to an OnPositiveListener. The constructor inflates the layout and wires the
 * listeners. initRadioButton labels the month buttons from the current month and makes that month
 * the default. onCheckedChanged turns a button id into a selected year and month, and
 * setDateResult renders them into date. date is therefore always valid, so confirming without a
 * change sends the current month with COURSE2.
 */
package com.xw.coach.ui.reservation;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.bean.Phase;

import java.util.Calendar;

@SuppressLint("NewApi")
public class FilterPopupwindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Cast from the constructor's Context, so the popup must be created with an Activity.
     */
    private Activity context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View popupWindow_view;

    private int mSelYear;//选择的年月
    private int mSelMonth;

    /**
     * Read once when the popup is built, so its labels and choices count back from the month it
     * was created in.
     */
    private int mCurrMonth;
    private int mCurrYear;

    private String date;
    private Phase course = Phase.COURSE2;
    private OnPositiveListener listener;
    private RadioButton rb_left;
    private RadioButton rb_mid;
    private RadioButton rb_right;

    public interface OnPositiveListener{
        void onPositive(String date, Phase course);
    }

    public void setOnPositiveListener(OnPositiveListener listener) {
        this.listener = listener;
    }

    public FilterPopupwindow(Context context) {
        this.context = (Activity) context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initPopuptWindow();
    }
    protected void initPopuptWindow() {
        popupWindow_view = inflater.inflate(R.layout.coach_dialog_reservation, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        // A semi-transparent black fill dims the screen behind the full-screen content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        // Dismisses the popup on any touch that the root view itself receives, meaning one that no
        // child view took. Returning false leaves the event unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        initViews();
    }

    private void initViews() {

        TextView tv_positive = (TextView) popupWindow_view.findViewById(R.id.tv_positive);
        TextView tv_cancel = (TextView) popupWindow_view.findViewById(R.id.tv_cancel);
        tv_positive.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        RadioGroup rg_moon = (RadioGroup) popupWindow_view.findViewById(R.id.rg_moon);
        RadioGroup rg_course = (RadioGroup) popupWindow_view.findViewById(R.id.rg_course);
        rg_moon.setOnCheckedChangeListener(this);
        rg_course.setOnCheckedChangeListener(this);

        rb_left = (RadioButton) popupWindow_view.findViewById(R.id.rb_left);
        rb_mid = (RadioButton) popupWindow_view.findViewById(R.id.rb_mid);
        rb_right = (RadioButton) popupWindow_view.findViewById(R.id.rb_right);

        // The order matters: initRadioButton must fill the month and year fields before
        // setDateResult formats them.
        initRadioButton();
        setDateResult();
    }

    /**
     * 初始化rb中的值
     */
    private void initRadioButton() {
        Calendar c = Calendar.getInstance();
        mCurrYear = c.get(Calendar.YEAR);
        mCurrMonth = c.get(Calendar.MONTH) + 1;

        mSelMonth = mCurrMonth;
        mSelYear = mCurrYear;
        rb_right.setText(mCurrMonth + "月份");
        // The labels wrap across the year end. Current month 1 labels mid 12 and left 11, month 2
        // labels them 1 and 12, and month 5 labels them 4 and 3.
        if (mCurrMonth == 1) {
            rb_mid.setText("12月份");
            rb_left.setText("11月份");
        } else if (mCurrMonth == 2) {
            rb_mid.setText("1月份");
            rb_left.setText("12月份");
        } else {
            rb_mid.setText(mCurrMonth - 1 + "月份");
            rb_left.setText(mCurrMonth - 2 + "月份");
        }
    }

    @Override
    public void onClick(View v) {
        // The listener receives whatever date and course were last chosen, and then the popup
        // closes.
        if (v.getId() == R.id.tv_positive){
            listener.onPositive(date,course);
            dismiss();
        } else if (v.getId() == R.id.tv_cancel){
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_left){
            // Uses the same wrap as the labels, but also steps the year back. With current month
            // 1, the left button means month 11 of the previous year.
            if (mCurrMonth == 1) {
                mSelMonth = 11;
                mSelYear = mCurrYear - 1;
            } else if (mCurrMonth == 2) {
                mSelMonth = 12;
                mSelYear = mCurrYear - 1;
            } else {
                mSelMonth = mCurrMonth - 2;
                mSelYear = mCurrYear;
            }
            setDateResult();
        }
        else if (checkedId == R.id.rb_mid){
            if (mCurrMonth == 1) {
                mSelMonth = 12;
                mSelYear = mCurrYear - 1;
            } else if (mCurrMonth == 2) {
                mSelMonth = 1;
                mSelYear = mCurrYear;
            } else {
                mSelMonth = mCurrMonth - 1;
                mSelYear = mCurrYear;
            }
            setDateResult();
        }
        else if (checkedId == R.id.rb_right){
            mSelMonth = mCurrMonth;
            mSelYear = mCurrYear;
            setDateResult();
        }
        else if (checkedId == R.id.rb_course2){
            course = Phase.COURSE2;
        }
        else if (checkedId == R.id.rb_course3){
            course = Phase.COURSE3;
        }
    }

    private void setDateResult() {
        // The year is followed by the month padded to two digits, so month 3 of year Y becomes Y
        // followed by 03.
        date = mSelYear + String.format("%02d", mSelMonth);
    }


    /**
     * 返回某月有多少天，月份无效时返回 -1
     */
    public int getMonthDays(int year, int month) {
        int days = -1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
        }
        return days;
    }

    /**
     * Centres the popup over the window of the given view; calling it while the popup is already
     * showing does nothing.
     */
    public void showPopupWindow(View view) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Acts as a toggle: it shows the popup below the anchor and returns true, or closes it and
     * returns false.
     */
    public boolean showOrHideOverflow(View ancher) {
        boolean ret = false;
        if (popupWindow.isShowing() == false) {
            popupWindow.showAsDropDown(ancher);
            ret = true;
        } else {
            dismiss();
            ret = false;
        }

        return ret;
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
