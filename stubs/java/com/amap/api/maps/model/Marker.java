/** Stand-in for the AMap SDK's Marker: a point overlay kept by its AMap, with position, title, angle and visibility. */
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Object> owner;
    private LatLng position;
    private String title;
    private float rotateAngle;
    private boolean visible;

    public Marker(MarkerOptions options, Collection<Object> owner) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.title;
        this.rotateAngle = options.rotateAngle;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The stand-in draws no info windows. */
    public void showInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
