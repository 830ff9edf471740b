/*
 * Payment mode enum for codes "1", "2" and "0"; each constant's toString returns the same label as
 * getText.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

public enum PayType {
    @SerializedName("1") STUDYFIRST("先学后付") {
        @Override
        public String toString() {
            return "先学后付";
        }
    },

    /**
     * Gson matches by annotation, so renaming a constant keeps its JSON code but changes Java
     * references.
     */
    @SerializedName("2") PAYFIRS("先付后学") {
        @Override
        public String toString() {
            return "先付后学";
        }
    },

    @SerializedName("0") OTHER("其他") {
        @Override
        public String toString() {
            return "其他";
        }
    };
    private String text;

    PayType(String name) {
        text = name;
    }

    public String getText() {
        return text;
    }
}
