/*
 * Gson-mapped totals for one day of training: four time counts by kind, the counting date string
 * and a school short name, made Serializable so it can travel as an Intent extra.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrainDayInfo implements Serializable {

    @SerializedName("remotetime")
    public int remoteTime;
    @SerializedName("classtime")
    public int classTime;
    @SerializedName("realtime")
    public int realTime;
    @SerializedName("simultime")
    public int simulTime;
    @SerializedName("countdate")
    public String countDate;
    @SerializedName("orgshortname")
    public String schoolName;

}
