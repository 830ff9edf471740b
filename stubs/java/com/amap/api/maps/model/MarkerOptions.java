/** Stand-in for the AMap SDK's MarkerOptions: the settings a Marker is created with. */
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    String title;
    float rotateAngle;
    boolean visible = true;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions rotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Drawing details the stand-in does not draw. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /**
     * These three drop their arguments; the SDK keeps them for flatness, draw order and whether
     * the info window shows.
     */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    public MarkerOptions displayLevel(int level) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        return this;
    }
}
