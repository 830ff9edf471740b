/*
 * Draws the view's text itself in white, as rows of whole characters, and scrolls it upward when
 * there are many rows. onSizeChanged (and onTextChanged, at the same size) splits the text into rows
 * of colCount characters, where colCount is the width divided by the text size, at least one.
 * onDraw then either scrolls the rows endlessly by redrawing every frame, or, with fewer than
 * colCount rows, centers them vertically once.
 * onMeasure accepts only an exact width.
 */
package com.xw.coach.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xw.coach.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {

    private int colCount;
    private int tvH;
    private int tvW;
    private String text;
    private Paint mPaint;
    private float step = 0;
    private List<String> textList = new ArrayList<>();
    private int rolMargin = 0;
    private float width;

    public VerticalScrollTextView(Context context) {
        super(context);
        init();
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init(){
        mPaint = new Paint();
        // The paint takes the TextView's text size once, at construction.
        mPaint.setTextSize(getTextSize());
        mPaint.setColor(getResources().getColor(R.color.white));
    }

    /**
     * 获取布局文件传入的宽
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept after super.onMeasure, which has already set the measured size.
        width = MeasureSpec.getSize(widthMeasureSpec);
        //宽度必须为EXACTLY模式
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            //如果发生，则抛出IllegalStateException
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tvW = w;
        tvH = h;
        text = getText().toString();
        textList.clear();
        // With empty text there are no rows to draw.
        if (null == text | text.length() == 0)
            return;
        StringBuilder stringBuilder = null;
        //每行可容纳的字数，至少一个
        colCount = Math.max(1, (int) (tvW / getTextSize()));

        for (int i = 0; i < text.length(); i++) {
            // A new builder starts at each row's first column; other characters append to the
            // current row.
            stringBuilder = (i % colCount == 0) ? new StringBuilder() : stringBuilder;
            if (i % colCount <= colCount - 1) stringBuilder.append(text.charAt(i));
            // A row is stored once its last column is filled; the next check stores a shorter
            // final row, so 17 characters at colCount 7 give rows of 7, 7 and 3.
            if (i % colCount == colCount - 1) textList.add(stringBuilder.toString());
            if (i + 1 == text.length() && i % colCount != colCount - 1)
                textList.add(stringBuilder.toString());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // New text at the same size is split into rows again; textList is still null while the
        // TextView constructor sets the first text.
        if (textList != null) onSizeChanged(tvW, tvH, tvW, tvH);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (textList.size() == 0) return;
        // Scrolling is chosen by comparing the row count with the column count, not with the view
        // height.
        if (textList.size() >= colCount) {
            for (int i = 0; i < textList.size(); i++) {
                //最后一行按实际字数水平居中
                float startX = (textList.size() - 1 == i) ? tvW - textList.get(i).length() * getTextSize() : tvW - getTextSize() * colCount;
                // startX is the spare width halved, which centers each row; the y baseline is (i +
                // 1) row heights minus the scroll offset.
                canvas.drawText(textList.get(i), startX / 2, (i + 1) * (mPaint.getTextSize() + rolMargin) - step, mPaint);
            }
            // The offset grows 0.4 px per frame, and the invalidate below schedules the next
            // frame, so drawing never stops while scrolling.
            step += 0.4f;

            // Once every row has scrolled past, the offset resets to -10 and the text starts again
            // from just below its first position.
            if (step >= (textList.size() * mPaint.getTextSize())) step = -10;
            invalidate();
        } else {
            for (int i = 0; i < textList.size(); i++) {
                //最后一行按实际字数水平居中
                float startX = (textList.size() - 1 == i) ? tvW - textList.get(i).length() * getTextSize() : tvW - getTextSize() * colCount;
                // startY is the unused height; half of it is added to each baseline to center the
                // block vertically.
                float startY = tvH - getTextSize() * textList.size() - rolMargin * textList.size();
                canvas.drawText(textList.get(i), startX / 2, (i + 1) * (mPaint.getTextSize() + rolMargin) + startY / 2, mPaint);
            }
        }

    }
}
