/*
 * A ShapeDrawable that fills a rounded rectangle with one solid color, using the same radius for
 * all four corners.
 */
package com.xw.coach.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * @Des 纯色填充的圆角矩形drawable
 *
 */
public class RoundRectDrawable extends ShapeDrawable {
    private int solidColor;

    public RoundRectDrawable(int radius, int solidColor) {
        this.solidColor = solidColor;
        // The eight values are x and y radius pairs for the four corners; null inset and inner
        // radii give a filled shape with no hole.
        RoundRectShape rrs = new RoundRectShape(new float[] { radius, radius, radius, radius, radius, radius, radius, radius }, null, null);
        setShape(rrs);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // Set on every draw, so this color replaces whatever color the ShapeDrawable's paint
        // holds.
        paint.setColor(solidColor);
        super.onDraw(shape, canvas, paint);
    }
}
