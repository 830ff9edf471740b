/*
 * Asset type used as a vehicle query option: title() gives the fixed key "assettype", value()
 * gives the numeric code and text() gives the Chinese label. ALL carries -1 as its code.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.ui.query.VehicleQueryField;

/**
 * 车辆资产类型
 */
public enum AssetType implements VehicleQueryField {
    @SerializedName("-1") ALL(-1, "全部"),
    @SerializedName("1") PRIVATE(1, "自营"),
    @SerializedName("2") UNION(2, "加盟");

    public int code;
    public String text;

    AssetType(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public String title() {
        return "assettype";
    }

    @Override
    public Object value() {
        return code;
    }

    @Override
    public String text() {
        return text;
    }
}
