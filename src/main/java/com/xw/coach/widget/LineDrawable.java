/*
 * Paints a LINE_WIDTH-pixel strip along one edge of its bounds using one Paint. Alpha and color
 * filter changes go to that paint and trigger a redraw, and the padding is reported to the view
 * that uses this drawable as its background.
 */
package com.xw.coach.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

/**
 * 单色线条背景：水平方向时画在底边，竖直方向时画在右边；padding 作为内容的四边留白。
 */
public class LineDrawable extends Drawable {

    /**
     * Thickness is in pixels and not scaled by density, so the line looks thinner on denser
     * screens.
     */
    private static final int LINE_WIDTH = 2;

    private final Paint paint = new Paint();
    private final int orientation;
    private int padding;

    public LineDrawable(int color, int orientation) {
        this.orientation = orientation;
        paint.setColor(color);
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidateSelf();
    }

    @Override
    public boolean getPadding(Rect rect) {
        rect.set(padding, padding, padding, padding);
        // Returning true only for nonzero padding tells the view whether to apply it; with padding
        // 0 the rect is all zeros.
        return padding != 0;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Any orientation other than LinearLayout.HORIZONTAL, including VERTICAL, draws on the
        // right edge. Example: horizontal bounds 0,0,100,40 fill the rect from 0,38 to 100,40.
        if (orientation == LinearLayout.HORIZONTAL) {
            canvas.drawRect(b.left, b.bottom - LINE_WIDTH, b.right, b.bottom, paint);
        } else {
            canvas.drawRect(b.right - LINE_WIDTH, b.top, b.right, b.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only the strip is painted and the rest of the bounds stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
