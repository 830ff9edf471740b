/*
 * Online or offline state mapped by Gson from "1" or "2"; code repeats that digit and text holds
 * the Chinese label.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;

/**
 * 在线状态
 */
public enum OnlineState {
    @SerializedName("1") Online(1, "在线"),
    @SerializedName("2") Offline(2, "离线");

    public int code;
    public String text;

    OnlineState(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
