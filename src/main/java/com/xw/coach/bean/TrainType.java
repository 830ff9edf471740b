/*
 * Training mode enum for codes "1", "2" and "0"; each constant overrides toString to return the
 * same label getText gives, so either can be used for display.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

public enum TrainType {
    @SerializedName("1") TIME("定时") {
        @Override
        public String toString() {
            return "定时";
        }
    },

    @SerializedName("2") APPOINT("预约") {
        @Override
        public String toString() {
            return "预约";
        }
    },

    @SerializedName("0") OTHER("其他") {
        @Override
        public String toString() {
            return "其他";
        }
    };
    private String text;

    TrainType(String name) {
        text = name;
    }

    public String getText() {
        return text;
    }
}
