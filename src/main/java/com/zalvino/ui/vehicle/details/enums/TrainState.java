/*
 * Training state offered as a query option keyed "businesstype". value() sends the code, so Free
 * sends 2, Training sends 1 and ALL sends -1.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.ui.query.VehicleQueryField;

/**
 * 车辆培训状态
 */
public enum  TrainState implements VehicleQueryField {
    /**
     * Declaration order differs from code order, so ordinal() does not match code.
     */
    @SerializedName("-1") ALL(-1, "全部"),
    @SerializedName("2") Free(2, "空闲"),
    @SerializedName("1") Training(1, "培训");

    private int code;
    private String text;

    TrainState(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    @Override
    public String title() {
        return "businesstype";
    }

    @Override
    public Object value() {
        return getCode();
    }

    @Override
    public String text() {
        return getText();
    }
}
