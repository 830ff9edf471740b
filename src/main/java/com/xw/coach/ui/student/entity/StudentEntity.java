/*
 * Another Gson-mapped, Serializable student record, with public fields only, whose JSON keys
 * differ from the field names. Its two nested enums translate numeric status strings.
 * ActivateStatus holds bare constants, while ActivateMode adds a display text, a numeric code and
 * an isActivated check.
 */
package com.xw.coach.ui.student.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.student.details.entity.LicenseType;

import java.io.Serializable;

public class StudentEntity implements Serializable {

    @SerializedName("studentid")
    public long studentID;

    @SerializedName("name")
    public String name;

    @SerializedName("phone")
    public String phone;

    @SerializedName("traintype")
    public LicenseType trainType;

    @SerializedName("photourl")
    public String photoUrl;

    /**
     * No annotation, so Gson fills this from a key named path.
     */
    public String path;

    @SerializedName("applydate")
    public long applyDate;

    /**
     * The string 1 maps to ACTIVATED and 2 to NON_ACTIVATED.
     */
    @SerializedName("activastatus")
    public ActivateStatus activateStatus;

    @SerializedName("coachname")
    public String coachName;

    //教练训练进度
    @SerializedName("trainprogress")
    public short trainProgress;

    @SerializedName("graduationstatus")
    public short graduationStatus;

    @SerializedName("orgid")
    public int orgID;

    @SerializedName("orgshortname")
    public String orgShortName;

    /**
     * 男1 女2
     */
    @SerializedName("sex")
    public short sex;

    /**
     * 出生日期，时间戳
     */
    @SerializedName("born")
    public long born;

    /**
     * 激活状态
     */
    @SerializedName("activatemode")
    public ActivateMode activateMode;

    /**
     * 激活状态
     */
    public enum ActivateStatus {
        //已激活
        @SerializedName("1")
        ACTIVATED,
        //未激活
        @SerializedName("2")
        NON_ACTIVATED,
    }

    /**
     * 激活状态
     * 2：未激活  1：已激活
     */
    public enum ActivateMode {
        /**
         * The serialized code and the stored int agree: 2 for not activated, 1 for activated.
         */
        @SerializedName("2")
        NOT_ACTIVATED("未激活", 2),
        @SerializedName("1")
        ACTIVATED("已激活", 1);

        public final int activateMode;
        public final String desc;

        ActivateMode(String desc, int activateMode) {
            this.desc = desc;
            this.activateMode = activateMode;
        }

        public String getDesc() {
            return desc;
        }


        /**
         * Returns true for every mode whose code is not 2, so ACTIVATED(1) gives true and
         * NOT_ACTIVATED gives false.
         */
        public boolean isActivated() {
            return activateMode != 2;
        }
    }

}
