/*
 * Holds one reservation record as Gson reads it from JSON. Each @SerializedName maps a lowercase
 * server key to its camelCase field, and fields without the annotation, such as id, name, mobile
 * and status, use their own names as keys. ReservationAdapter reads subjectPart, status, trainDay,
 * beginTime, endTime, name, mobile, placeName and id to fill one row.
 */
package com.xw.coach.ui.reservation.entity;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.bean.LicenseType;
import com.xw.coach.bean.Phase;
import com.xw.coach.bean.ReservationState;

import java.io.Serializable;

/**
 * 预约列表实体类
 */

public class ReservationEntity implements Serializable {
    public int id;
    public int stuid;
    @SerializedName("coachid")
    public long coachID;
    @SerializedName("coursename")
    public String courseName;
    public int price;
    @SerializedName("begintime")
    public String beginTime;
    @SerializedName("endtime")
    public String endTime;
    public String name;
    @SerializedName("coachname")
    public String coachName;
    public int place;
    @SerializedName("placename")
    public String placeName;
    public String mobile;
    public short arrival;
    public short mode;
    @SerializedName("courseid")
    public long courseID;
    @SerializedName("learntime")
    public String learnTime;
    /**
     * Passed as a long to DateTimeUtils.formatDate when the row's date and time span are shown.
     */
    @SerializedName("trainday")
    public long trainDay;
    public short enroll;
    public short enabled;
    @SerializedName("chargemode")
    public short chargeMode;
    public short quota;
    @SerializedName("subjectpart")
    public Phase subjectPart;   //科目
    @SerializedName("usedhour")
    public double usedHour;     //已约时长
    @SerializedName("orgid")
    public int orgID;           //驾校ID
    @SerializedName("traintype")
    public LicenseType trainType;   //准驾车型

    /**
     * Supplies both the status text and a colour resource for the row's status strip; with no
     * annotation, its JSON key is status.
     */
    public ReservationState status;
}
