/**
 * Stand-in for the AMap location SDK's AMapLocation: a fix with its address. The stand-in knows
 * no place names, so the address parts are empty and the AOI name and address are the
 * coordinates.
 */
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {
    private final String name;

    public AMapLocation(double latitude, double longitude) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        name = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    public int getErrorCode() {
        return 0;
    }

    public String getAdCode() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getAoiName() {
        return name;
    }

    public String getAddress() {
        return name;
    }

    public String getDescription() {
        return name;
    }
}
