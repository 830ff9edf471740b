/*
 * Geofence shape mapped by Gson from "1" to "3"; getCode() returns that same digit, e.g. Polygon
 * gives 2.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;

/**
 * 围栏的形状
 */
public enum FenceShape {
    @SerializedName("1") Circle(1),//	圆形	1
    @SerializedName("2") Polygon(2),//	多边形	2
    @SerializedName("3") Rectangle(3);//	矩形	3

    private int code;

    FenceShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
