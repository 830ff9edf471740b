package com.xw.selectpicture.scaleimg;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1~3 倍），放大后单指拖动；未放大时按 FIT_CENTER 显示，触摸交给外层 ViewPager 翻页。
 */
public class PhotoView extends ImageView implements OnGestureListener {

    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final GestureDetector detector;
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleDragDetector(context);
        detector.setOnGestureListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = detector.onTouchEvent(ev);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || detector.isScaling());
        }
        return handled;
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
        if (scale == 1f && newScale > 1f) {
            // 从 FIT_CENTER 的显示矩阵开始放大
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setImageMatrix(matrix);
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (scale > 1f) {
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // 不做惯性滑动
    }

    /**
     * 由系统的 ScaleGestureDetector 识别缩放，单指移动超过 touchSlop 后按拖动上报。
     */
    private static class ScaleDragDetector implements GestureDetector, ScaleGestureDetector.OnScaleGestureListener {

        private final ScaleGestureDetector scaleDetector;
        private final float touchSlop;
        private OnGestureListener listener;
        private float lastX;
        private float lastY;
        private boolean dragging;

        ScaleDragDetector(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            scaleDetector.onTouchEvent(ev);
            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        float dx = x - lastX;
                        float dy = y - lastY;
                        if (!dragging) {
                            dragging = Math.hypot(dx, dy) >= touchSlop;
                        }
                        if (dragging) {
                            listener.onDrag(dx, dy);
                            lastX = x;
                            lastY = y;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 抬起一指后以剩下的手指重新开始计算拖动
                    dragging = false;
                    int keep = ev.getActionIndex() == 0 ? 1 : 0;
                    if (ev.getPointerCount() > 1) {
                        lastX = ev.getX(keep);
                        lastY = ev.getY(keep);
                    }
                    break;
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return dragging;
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
