/*
 * Training subject whose code string is the same text Gson reads and writes. The leading digit of
 * each code is the number of the Phase that lists it, e.g. OPERATOR3 is 3100000000.
 */
package com.zalvino.ui.vehicle.details.enums;

import com.google.gson.annotations.SerializedName;

public enum Subject {
    @SerializedName("1200000000") CLASSES1("课堂", "1200000000"),
    @SerializedName("1400000000") REMOTE1("远程", "1400000000"),

    @SerializedName("2100000000") OPERATOR2("实车", "2100000000"),
    @SerializedName("2300000000") SIMULATE2("模拟", "2300000000"),

    @SerializedName("3100000000") OPERATOR3("实车", "3100000000"),
    @SerializedName("3300000000") SIMULATE3("模拟", "3300000000"),

    @SerializedName("4200000000") CLASSES4("课堂", "4200000000"),
    @SerializedName("4400000000") REMOTE4("远程", "4400000000");

    private String code;
    private String text;

    /**
     * Arguments come in (text, code) order, the reverse of the field declarations.
     */
    Subject(String text, String code) {
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }
}
