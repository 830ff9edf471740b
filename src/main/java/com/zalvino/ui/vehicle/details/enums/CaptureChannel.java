/*
 * Camera channel parsed by Gson from "1" or "2"; code holds the same number.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;

/**
 * 摄像头通道
 */
public enum CaptureChannel {
    @SerializedName("1") FRONT(1),//前视摄像头	1
    @SerializedName("2") BACK(2);//后视摄像头	2

    public int code;

    CaptureChannel(int code) {
        this.code = code;
    }
}
