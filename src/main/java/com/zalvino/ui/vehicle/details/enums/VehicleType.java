/*
 * Teaching vehicle type offered as a query option keyed "vehicletype". value() returns the
 * constructor code, e.g. Mix gives 2, and narrows the return type to Integer.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.ui.query.VehicleQueryField;

/**
 * 车辆类型
 */
public enum VehicleType implements VehicleQueryField {
    @SerializedName("-1") Total(-1, "全部"),
    @SerializedName("0") Single(1, "专车教学"),
    @SerializedName("1") Mix(2, "混合教学");

    private int code;
    private String text;

    VehicleType(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public String title() {
        return "vehicletype";
    }

    @Override
    public Integer value() {
        return code;
    }

    @Override
    public String text() {
        return text;
    }
}
