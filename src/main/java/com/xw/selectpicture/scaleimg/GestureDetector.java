/*
 * Contract for a detector that consumes touch events, reports scaling or dragging state, and
 * notifies an OnGestureListener.
 */
package com.xw.selectpicture.scaleimg;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
