/*
 * Geofence shape enum in which the Gson code and the getCode value are the same number.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 电子围栏形状
 */
public enum FenceShape {
    @SerializedName("0") Circle(0),

    @SerializedName("1") Polygon(1),

    @SerializedName("2") Rectangle(2);

    private int code;

    FenceShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search over values; a code outside 0 to 2 returns null, so callers must check the
     * result.
     */
    public static FenceShape parseInt(int code) {
        for (FenceShape fenceShape : values()) {
            if (fenceShape.getCode() == code) {
                return fenceShape;
            }
        }

        return null;
    }
}
