/*
 * Online and offline states, each with a numeric code equal to the JSON name Gson uses.
 */
package com.xw.coach.enums;

import com.google.gson.annotations.SerializedName;

public enum OnlineState {

    @SerializedName(value = "1")
    Online(1),
    @SerializedName(value = "2")
    Offline(2);

    public int code;

    OnlineState(int code) {
        this.code = code;
    }
}
