/** Stand-in for the AMap SDK's Circle: a circle overlay kept by its AMap. */
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Object> owner;
    final LatLng center;
    final double radius;
    private boolean visible = true;

    public Circle(CircleOptions options, Collection<Object> owner) {
        this.owner = owner;
        this.center = options.center;
        this.radius = options.radius;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        owner.remove(this);
    }
}
