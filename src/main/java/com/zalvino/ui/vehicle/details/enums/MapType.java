/*
 * Coordinate source of a vehicle position, mapped by Gson from "0" to "3" with no extra fields.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆地图坐标源
 */
public enum MapType {
    @SerializedName("0") Others, //其他	0
    @SerializedName("1") GaoDe, //高德	1
    @SerializedName("2") BaiDu, //百度	2
    @SerializedName("3") Tencent;//腾讯	3

}
