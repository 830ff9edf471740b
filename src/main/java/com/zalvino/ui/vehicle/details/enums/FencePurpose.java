/*
 * Geofence purpose mapped by Gson from "-1" to "2"; it holds no fields beyond the constant itself.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;

/**
 * 围栏用途
 */
public enum FencePurpose {
    @SerializedName("-1") ALL,//全部范围	-1
    @SerializedName("0") Region,//区域范围圈	0
    @SerializedName("1") FirstTrainArea,//一段培训圈	1
    @SerializedName("2") SecondTrainArea;//二段培训圈	2

}
