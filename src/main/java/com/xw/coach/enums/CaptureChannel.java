/*
 * Enumerates two capture channels, each carrying a numeric code that matches the JSON name Gson
 * uses for it.
 */
package com.xw.coach.enums;

import com.google.gson.annotations.SerializedName;

public enum CaptureChannel {

    @SerializedName(value = "1")
    FRONT(1),
    @SerializedName(value = "2")
    BACK(2);

    public int code;


    CaptureChannel(int code) {
        this.code = code;
    }
}
