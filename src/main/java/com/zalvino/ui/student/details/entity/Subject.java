/*
 * Eight training subjects, two per Phase, each decoded from the server's numeric code string and
 * carrying that same string plus a short display label.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 科目枚举
 */
public enum Subject {

    /** 阶段一，课堂 */
    @SerializedName("1200000000")
    CLASSES1("课堂", "1200000000"),
    /** 阶段一，远程 */
    @SerializedName("1400000000")
    REMOTE1("远程", "1400000000"),
    /** 阶段二，实车 */
    @SerializedName("2100000000")
    OPERATOR2("实车", "2100000000"),
    /** 阶段二，模拟 */
    @SerializedName("2300000000")
    SIMULATE2("模拟", "2300000000"),
    /** 阶段三 实车 */
    @SerializedName("3100000000")
    OPERATOR3("实车", "3100000000"),
    /** 阶段三 模拟 */
    @SerializedName("3300000000")
    SIMULATE3("模拟", "3300000000"),
    /** 阶段四，课堂 */
    @SerializedName("4200000000")
    CLASSES4("课堂", "4200000000"),
    /** 阶段四，远程 */
    @SerializedName("4400000000")
    REMOTE4("远程", "4400000000");

    private String code; // 服务器对应的code
    private String text; // 标题文本
    /**
     * Arguments come text first and then code, the reverse of the field order. getCode returns the
     * same string as the serialized name, e.g. OPERATOR2 gives "2100000000".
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
