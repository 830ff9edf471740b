/*
 * Ignition state parsed by Gson from "2" or "1" and offered as a query option keyed "acc", with
 * the numeric code as value and the Chinese label as text.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.ui.query.VehicleQueryField;

/**
 * 车辆状态
 */
public enum EngineStatus implements VehicleQueryField {
    @SerializedName("2") OFF(2, "熄火"),
    @SerializedName("1") ON(1, "启动");

    private int code;
    private String text;

    EngineStatus(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    @Override
    public String title() {
        return "acc";
    }

    @Override
    public Object value() {
        return getCode();
    }

    @Override
    public String text() {
        return getText();
    }

    /**
     * Looks up by declaration position, not by code: 0 gives OFF, 1 gives ON, and any other number
     * returns null.
     */
    public static EngineStatus parseInt(int state) {
        EngineStatus[] values = EngineStatus.values();
        if (state < 0 || state >= values.length) {
            return null;
        }

        return values[state];
    }
}
