/*
 * Time-range filter popup that drops down under an anchor view when it is constructed and fills in
 * the start and end labels from the given times. It keeps no times of its own. Picking a time is
 * left to the listener, which receives the label TextView to update. Reset and confirm call the
 * listener and then close the window, while the close view only dismisses it.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.util.DateTimeUtils;

public class MediaQueryTimePickerPopupWindow extends PopupWindow {
    /**
     * When this listener is null, reset and confirm just close the window and the time rows do
     * nothing.
     */
    private OnTimePickerPopItemClick onTimePickerPopItemClick;

    public MediaQueryTimePickerPopupWindow(Context context, View v, long startTime, long endTime, OnTimePickerPopItemClick listener) {
        super(context);
        this.onTimePickerPopItemClick = listener;
        initView(context, v, startTime, endTime);
    }

    private void initView(Context context, View v, long startTime, long endTime) {

        final View view = View.inflate(context, R.layout.vehicle_popupwindow_time_range_picker, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // A time of 0 or less leaves the layout's default label, so 0 acts as "not chosen".
        // Positive values are formatted through DateTimeUtils.
        if (startTime > 0L)
            ((TextView) view.findViewById(R.id.tv_start_time)).setText(DateTimeUtils.parseDatetimeStr(startTime));
        if (endTime > 0L)
            ((TextView) view.findViewById(R.id.tv_end_time)).setText(DateTimeUtils.parseDatetimeStr(endTime));

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Opens 1 pixel below the anchor, matching the field popup.
        showAsDropDown(v, 0, 1);

        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can reload data while the window is
                // still attached.
                if (onTimePickerPopItemClick != null) onTimePickerPopItemClick.onReset();
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimePickerPopItemClick != null) onTimePickerPopItemClick.onConfirm();
                dismiss();
            }
        });
        view.findViewById(R.id.lay_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the lay_start_time row, and findViewById searches only its subtree, so
                // tv_start_time must sit inside that row for the listener to get a non-null label.
                if (onTimePickerPopItemClick != null)
                    onTimePickerPopItemClick.onStartTimeClick((TextView) v.findViewById(R.id.tv_start_time));
            }
        });
        view.findViewById(R.id.lay_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimePickerPopItemClick != null)
                    onTimePickerPopItemClick.onEndTimeClick((TextView) v.findViewById(R.id.tv_end_time));
            }
        });
    }

    /**
     * The time callbacks may fire any number of times while the window is open. onReset or
     * onConfirm ends the session.
     */
    public interface OnTimePickerPopItemClick {
        void onStartTimeClick(TextView tv);

        void onEndTimeClick(TextView tv);

        void onReset();

        void onConfirm();
    }
}
