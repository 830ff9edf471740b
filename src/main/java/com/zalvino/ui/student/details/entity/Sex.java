/*
 * Student gender decoded from the codes "0" to "3". For every constant, toString returns the same
 * text as desc: PRIVARY relies on the enum-level override, while the others override it per
 * constant.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 学员性别
 */
public enum Sex {
    @SerializedName("0")
    UNKNOWN("未知") {
        @Override
        public String toString() {
            return "未知";
        }
    },
    @SerializedName("1")
    BOY("男") {
        @Override
        public String toString() {
            return "男";
        }
    },
    @SerializedName("2")
    GIRL("女") {
        @Override
        public String toString() {
            return "女";
        }
    },
    @SerializedName("3")
    PRIVARY("保密");

    public final String desc;

    @Override
    public String toString() {
        return "保密";
    }

    private Sex(String desc) {
        this.desc = desc;
    }


}
