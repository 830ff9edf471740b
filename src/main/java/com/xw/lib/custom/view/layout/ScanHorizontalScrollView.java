/*
 * Turns a horizontal scroll view into a self-driving marquee. Every draw scrolls the content by
 * one pixel and then requests another draw, so the motion keeps going with no outside input. When
 * the scroll position sits at either end, a shared frame counter runs for a fixed number of draws
 * before the direction flips, which gives a pause at each end. The scrollbar is hidden at
 * construction.
 */
package com.xw.lib.custom.view.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 描述：扫描线，内容在两端之间来回滚动
 */
public class ScanHorizontalScrollView extends HorizontalScrollView {

    final int period = 1;
    int offset = 1;
    final int delay = 60;
    /**
     * Counts draws spent at an end. The view starts at scrollX 0 with offset +1, so it first waits
     * 60 draws before moving right.
     */
    int times = 0;


    public ScanHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public ScanHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScanHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        setScrollBarSize(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative length means the child fits, so the view neither scrolls nor
        // schedules another draw.
        int length = getMarqueeLength();
        if (length > 0) {
            int scrollX = getScrollX();
            // 到达一端后停留 delay 帧再反向滚动
            if (scrollX == length) {
                times++;
                if (times >= delay) {
                    offset = -1 * period;
                    times = 0;
                }
            } else if (scrollX == 0) {
                times++;
                if (times >= delay) {
                    offset = 1 * period;
                    times = 0;
                }
            }
            smoothScrollTo(scrollX + offset, 0);
            postInvalidate();
        }
    }

    /**
     * 计算滚动条长度
     */
    public int getMarqueeLength() {
        View child = getChildAt(0);
        // Scrollable overflow of the first child. A 500-wide child in a 300-wide view with no
        // padding gives 200, which is the scrollX at the right end.
        return child.getWidth() - getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
    }
}
