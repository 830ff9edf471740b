/** Stand-in for the AMap SDK's Polyline: a line overlay kept by its AMap. */
package com.amap.api.maps.model;

import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Object> owner;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, Collection<Object> owner) {
        this.owner = owner;
        this.points = options.points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        owner.remove(this);
    }
}
