/*
 * Circle-shaped fence in which a center and a radius in metres drive the map circle, the bounding
 * box and the containment test. Drawing reuses one lazily built options object with fixed stroke
 * and fill colours, and the bounds are rebuilt from the current center on each request.
 */
package com.xw.lib.amap.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.xw.ext.amap.util.AMapUtil;

public class CircleFence extends Fence {
    private LatLng centerPoint;
    private double radius;

    private Circle circle;
    private LatLngBounds bounds;
    private CircleOptions circleOptions;

    public CircleFence(LatLng centerPoint, double radius) {
        this.centerPoint = centerPoint;
        this.radius = radius;
    }

    /**
     * @return the centerPoint
     */
    @Override
    public LatLng getCenterPoint() {
        return centerPoint;
    }

    /**
     * @param centerPoint the centerPoint to set
     */
    public void setCenterPoint(LatLng centerPoint) {
        this.centerPoint = centerPoint;
    }

    /**
     * @return the radius
     */
    public double getRadius() {
        return radius;
    }

    /**
     * @param radius the radius to set
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void showToMap(AMap amap) {
        // The previous circle is removed first, so repeated calls leave one circle on the map.
        removeFromMap();
        CircleOptions options = getCircleOptions();
        options.center(getCenterPoint()).radius(radius);
        circle = amap.addCircle(options);
    }

    @Override
    public void removeFromMap() {
        if (circle != null) {
            circle.remove();
        }
    }

    @Override
    public LatLngBounds getBound() {
        createBounds();
        return bounds;
    }

    /**
     * The bounds come from the center plus four points shifted by plus and minus the radius in
     * latitude and in longitude, giving a box around the circle; with a null center the previous
     * bounds, possibly null, are kept.
     */
    private void createBounds() {
        if (centerPoint != null) {
            LatLngBounds.Builder boundBuilder = LatLngBounds.builder();
            boundBuilder.include(centerPoint);
            boundBuilder.include(AMapUtil.moveLatitude(centerPoint, radius));
            boundBuilder.include(AMapUtil.moveLatitude(centerPoint, -radius));
            boundBuilder.include(AMapUtil.moveLongitude(centerPoint, radius));
            boundBuilder.include(AMapUtil.moveLongitude(centerPoint, -radius));
            bounds = boundBuilder.build();
        }
    }

    @Override
    public boolean contains(LatLng location) {
        float distance = AMapUtils.calculateLineDistance(location,
                getCenterPoint());
        // Strictly less than, so a point exactly on the edge counts as outside; e.g. radius 100
        // and distance 100.0 gives false.
        return distance < radius;
    }

    /**
     * Built on first use; showToMap changes this same object, so its center and radius follow the
     * latest draw.
     */
    public CircleOptions getCircleOptions() {
        if (circleOptions == null) {
            initDefaultOptions();
        }

        return circleOptions;
    }

    private void initDefaultOptions() {
        circleOptions = new CircleOptions();
        circleOptions.strokeColor(Color.parseColor("#24a9f6")).strokeWidth(5)
                .fillColor(Color.parseColor("#8824a9f6"));
    }

    @Override
    public void setVisible(boolean isShowFence) {
        if (circle != null) {
            circle.setVisible(isShowFence);
        }
    }
}
