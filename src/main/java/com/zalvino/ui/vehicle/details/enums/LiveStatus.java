/*
 * Live-stream creation state mapped by Gson from "0" to "3", carrying no fields of its own.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;

public enum LiveStatus {
    @SerializedName("0") CREATE, //默认创建
    @SerializedName("1") CREATE_SUCCESS,//创建成功
    @SerializedName("2") CREATE_FAILED,//创建失败
    @SerializedName("3") TIME_OUT;//超时


}
