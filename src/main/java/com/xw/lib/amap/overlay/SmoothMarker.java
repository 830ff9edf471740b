package com.xw.lib.amap.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

/**
 * Marker that moves smoothly along a list of points within a total duration. In DISTANCE mode it
 * moves at one speed over the whole path; in TIME mode every segment between two points takes the
 * same time. The move listener is told the remaining distance (metres) after each step, and 0 at
 * the end.
 */
public class SmoothMarker {
    public enum DurationMode {TIME, DISTANCE}

    public interface MoveListener {
        void move(double remainDistance);
    }

    /** 动画刷新间隔（毫秒） */
    private static final long STEP = 40;

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private DurationMode durationMode = DurationMode.DISTANCE;
    private List<LatLng> points;
    private double[] segments;
    private double totalDistance;
    private int totalDuration = 10;
    private Marker marker;
    private MoveListener moveListener;
    /** Distance moved so far, and the index of the point the marker last passed. */
    private double moved;
    private int index;
    private long lastTime;

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            step((now - lastTime) / 1000.0);
            lastTime = now;
            if (moved < totalDistance) {
                handler.postDelayed(this, STEP);
            }
        }
    };

    public SmoothMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setDurationMode(DurationMode durationMode) {
        this.durationMode = durationMode;
    }

    /**
     * Puts the marker at the first point and starts over.
     */
    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points = points;
        segments = new double[Math.max(points.size() - 1, 0)];
        totalDistance = 0;
        for (int i = 0; i < segments.length; i++) {
            segments[i] = AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
            totalDistance += segments[i];
        }
        moved = 0;
        index = 0;
        if (marker != null) {
            marker.remove();
        }
        marker = map.addMarker(new MarkerOptions().icon(descriptor).anchor(0.5f, 0.5f).position(points.get(0)));
    }

    public void setTotalDuration(int seconds, DurationMode durationMode) {
        this.totalDuration = seconds;
        this.durationMode = durationMode;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void startSmoothMove() {
        if (points == null || moved >= totalDistance) {
            return;
        }
        handler.removeCallbacks(stepper);
        lastTime = SystemClock.uptimeMillis();
        handler.postDelayed(stepper, STEP);
    }

    public void stopMove() {
        handler.removeCallbacks(stepper);
    }

    public void destroy() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        moveListener = null;
    }

    public int getIndex() {
        return index;
    }

    public Marker getMarker() {
        return marker;
    }

    private void step(double seconds) {
        double remain = seconds;
        // The speed can change from segment to segment (TIME mode), so the step is spent segment by segment.
        while (remain > 0 && index < segments.length) {
            double segmentEnd = segmentStart(index) + segments[index];
            double speed = durationMode == DurationMode.TIME
                    ? segments[index] * segments.length / totalDuration
                    : totalDistance / totalDuration;
            double need = speed > 0 ? (segmentEnd - moved) / speed : 0;
            if (need <= remain) {
                moved = segmentEnd;
                remain -= need;
                index++;
            } else {
                moved += speed * remain;
                remain = 0;
            }
        }
        if (index >= segments.length) {
            moved = totalDistance;
            index = points.size() - 1;
            marker.setPosition(points.get(index));
        } else {
            LatLng from = points.get(index), to = points.get(index + 1);
            double f = segments[index] > 0 ? (moved - segmentStart(index)) / segments[index] : 0;
            marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f));
            marker.setRotateAngle((float) Math.toDegrees(Math.atan2(to.longitude - from.longitude, to.latitude - from.latitude)));
        }
        if (moveListener != null) {
            moveListener.move(totalDistance - moved);
        }
    }

    private double segmentStart(int segment) {
        double start = 0;
        for (int i = 0; i < segment; i++) {
            start += segments[i];
        }
        return start;
    }
}
