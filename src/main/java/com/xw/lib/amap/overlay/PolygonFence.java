/*
 * Polygon-shaped fence built from a list of corner points. The bounds are rebuilt from the points
 * on each request. Containment asks the drawn polygon, so it is false until showToMap has run.
 * Drawing uses one lazily created options object with fixed colours unless the caller supplies
 * their own.
 */
package com.xw.lib.amap.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

public class PolygonFence extends Fence {
    private PolygonOptions polygonOptions = null;
    private List<LatLng> points;
    private Polygon polygon;
    private LatLngBounds bounds;

    public PolygonFence() {
        super();
    }

    public PolygonFence(List<LatLng> points) {
        super();
        this.points = points;
    }

    public PolygonOptions getPolygonOptions() {
        if (polygonOptions == null) {
            initDefaultOptions();
        }

        return polygonOptions;
    }

    public void setPolygonOptions(PolygonOptions polygonOptions) {
        this.polygonOptions = polygonOptions;
    }

    private void initDefaultOptions() {
        polygonOptions = new PolygonOptions();
        polygonOptions.strokeColor(Color.parseColor("#24a9f6")).strokeWidth(5)
                .fillColor(Color.parseColor("#8824a9f6"));
    }

    @Override
    public void showToMap(AMap amap) {
        // The earlier polygon is removed first, so redrawing leaves a single shape.
        removeFromMap();
        PolygonOptions options = getPolygonOptions();
        if (points != null) {
            // The points replace those of the shared options, so later calls draw the current
            // points only.
            options.setPoints(points);
        }
        polygon = amap.addPolygon(options);
    }

    @Override
    public void removeFromMap() {
        if (polygon != null) {
            polygon.remove();
        }
    }

    @Override
    public LatLngBounds getBound() {
        createBounds();
        return bounds;
    }

    /**
     * Every point is included, so the box is the smallest one covering them; with null points the
     * cached bounds stay as they were.
     */
    private void createBounds() {
        if (points != null) {
            LatLngBounds.Builder boundBuilder = LatLngBounds.builder();
            for (LatLng latLng : points) {
                boundBuilder.include(latLng);
            }
            bounds = boundBuilder.build();
        }
    }

    @Override
    public boolean contains(LatLng location) {
        // This depends on the drawn shape, not on the points field, so points given to setPoints
        // count only after the next showToMap.
        return polygon != null ? polygon.contains(location) : false;
    }

    /**
     * @return the points
     */
    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * @param points the points to set
     */
    public void setPoints(List<LatLng> points) {
        this.points = points;
        // Dropping the cached bounds makes getBound return null for null points instead of the old
        // box.
        this.bounds = null;
    }

    @Override
    public void setVisible(boolean isShowFence) {
        if (polygon != null) {
            polygon.setVisible(isShowFence);
        }
    }
}
