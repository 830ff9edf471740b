/*
 * Live creation states, which Gson writes to and reads from JSON as the strings "0" to "3".
 */
package com.xw.coach.enums;

import com.google.gson.annotations.SerializedName;

public enum LiveStatus {

    @SerializedName("0")
    CREATE,
    @SerializedName("1")
    CREATE_SUCCESS,
    @SerializedName("2")
    CREATE_FAILED,
    @SerializedName("3")
    TIME_OUT,
}
