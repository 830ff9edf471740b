/** Stand-in for the AMap SDK's Polygon: a polygon overlay kept by its AMap; contains() tests a point against it. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<Object> owner;
    private final List<LatLng> points;
    private boolean visible = true;

    public Polygon(PolygonOptions options, Collection<Object> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
    }

    /** Ray casting on latitude/longitude. */
    public boolean contains(LatLng p) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i), b = points.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        owner.remove(this);
    }
}
