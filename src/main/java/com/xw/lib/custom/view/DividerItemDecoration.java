package com.xw.lib.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xw.coach.R;

/**
 * RecyclerView 分割线：VERTICAL 时画在每项下方，HORIZONTAL 时画在每项右侧。
 * 尺寸单位为像素；颜色为 0 时只留出间隔。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    private int size;
    private int paddingStart;

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, ContextCompat.getColor(context, R.color.libview_divider), 1);
    }

    public DividerItemDecoration(Context context, int orientation, int color, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    /** 分割线起始端（左或上）留出的距离 */
    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public DividerItemDecoration setItemColor(int color) {
        paint.setColor(color);
        return this;
    }

    public DividerItemDecoration setItemSize(int size) {
        this.size = size;
        return this;
    }

    /** 该位置的项下方（右侧）是否有分割线 */
    protected boolean hasDivider(int position) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent.getChildAdapterPosition(view))) {
            outRect.setEmpty();
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(child.getLeft() + paddingStart, top, child.getRight(), top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, child.getTop() + paddingStart, left + size, child.getBottom(), paint);
            }
        }
    }
}
