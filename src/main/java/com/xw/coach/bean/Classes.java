/*
 * Training course kind enum in which each server string equals the constant name; getText gives a
 * Chinese label combining subject number and teaching mode, for example COURSE2SIMULATOR gives
 * 科目二模拟培训.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

public enum Classes {
    @SerializedName("COURSE1NETTHEORY")
    COURSE1NETTHEORY("科目一远程教学"),

    @SerializedName("COURSE1CLSTHEORY")
    COURSE1CLSTHEORY("科目一课堂教学"),

    @SerializedName("COURSE2PRACTICE")
    COURSE2PRACTICE("科目二实操培训"),

    @SerializedName("COURSE2SIMULATOR")
    COURSE2SIMULATOR("科目二模拟培训"),

    @SerializedName("COURSE3PRACTICE")
    COURSE3PRACTICE("科目三实操培训"),

    @SerializedName("COURSE3SIMULATOR")
    COURSE3SIMULATOR("科目三模拟培训"),

    @SerializedName("COURSE4NETTHEORY")
    COURSE4NETTHEORY("科目四远程教学"),

    @SerializedName("COURSE4CLSTHEORY")
    COURSE4CLSTHEORY("科目四课堂教学");

    private String text;

    Classes(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
