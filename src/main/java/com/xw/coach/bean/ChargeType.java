/*
 * Fee charging mode enum read from codes "1" to "3" and "0"; each constant's toString returns the
 * same Chinese label as getText.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

public enum ChargeType {
    /**
     * Because toString is overridden on every constant, string concatenation and anything else
     * that calls toString shows the label, not the constant name.
     */
    @SerializedName("1") ONETIME("一次性") {
        @Override
        public String toString() {
            return "一次性";
        }
    },
    @SerializedName("2") GRADING("分阶段") {
        @Override
        public String toString() {
            return "分阶段";
        }
    },
    @SerializedName("3") TIMING("计时") {
        @Override
        public String toString() {
            return "计时";
        }
    },
    @SerializedName("0") OTHER("其他") {
        @Override
        public String toString() {
            return "其他";
        }
    };
    private String text;

    ChargeType(String name) {
        text = name;
    }

    public String getText() {
        return text;
    }
}
