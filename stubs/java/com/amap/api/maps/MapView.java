/**
 * Stand-in for the AMap SDK's MapView (a renderer): a plain view holding an {@link AMap}. It draws
 * no map tiles; a tap hits the nearest marker, a drag pans the camera. The map counts as loaded
 * in onCreate, which reports the starting camera as a finished camera change.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float lastX, lastY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(0xFFE9E5DC);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        map.cameraChanged();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                map.panBy(lastX - event.getX(), lastY - event.getY());
                dragged = true;
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    map.cameraChanged();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
