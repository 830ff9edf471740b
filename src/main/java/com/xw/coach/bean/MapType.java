/*
 * Map provider enum read from codes "0" to "3"; unknown codes deserialize to null.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

public enum MapType {
    @SerializedName("0") Others,

    @SerializedName("1") GaoDe,

    @SerializedName("2") BaiDu,

    @SerializedName("3") Tencent
}
