/*
 * Gson-mapped single trajectory point holding a map longitude and latitude.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 轨迹
 *
 */

public class Trajectory {

    @SerializedName("maplongitude")
    public double mapLongitude;
    @SerializedName("maplatitude")
    public double mapLatitude;
}
