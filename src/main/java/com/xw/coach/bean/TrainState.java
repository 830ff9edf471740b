/*
 * Training state enum whose Gson code matches getCode; Free is 2 and Training is 1.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

public enum TrainState {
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

    /**
     * Linear search by code; any code other than 1 or 2 returns null, so callers must check the
     * result.
     */
    public static TrainState parseInt(int code) {
        for (TrainState trainState : values()) {
            if (trainState.getCode() == code) {
                return trainState;
            }
        }

        return null;
    }
}
