/*
 * Engine off and on states, each with a numeric code and a display label; parseInt maps a number
 * back to a constant.
 */
package com.xw.coach.enums;

import com.google.gson.annotations.SerializedName;

public enum EngineStatus {

    @SerializedName("2")
    OFF(0,"熄火"),
    @SerializedName("1")
    ON(1, "启动");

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

    /**
     * Looks up by declaration position, not by the code field: 0 gives OFF, 1 gives ON, and any
     * other value gives null, so reordering the constants changes results.
     */
    public static EngineStatus parseInt(int code) {
        EngineStatus[] values = EngineStatus.values();
        if (code >= 0 && code < values.length) {
            return values[code];
        }
        return null;
    }
}
