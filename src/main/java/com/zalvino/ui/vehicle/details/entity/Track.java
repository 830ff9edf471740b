/*
 * One point of a vehicle's movement track as parsed from JSON: time, position, speed, height,
 * heading, mileage, engine and online state.
 */
package com.zalvino.ui.vehicle.details.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.enums.EngineStatus;
import com.zalvino.ui.vehicle.details.enums.OnlineState;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆动态轨迹
 */
public class Track implements Serializable {
    /**
     * A list of alarm codes, whereas Vehicle holds alarmtype as a single int.
     */
    public List<Integer> alarmtype;
    @SerializedName("gpstime")
    public long gpsTime;
    public EngineStatus acc;
    public double gpsmileage;
    @SerializedName("platno")
    public String platNo;
    public float speed;
    public int height;
    public int gpsdirection;
    @SerializedName("maplatitude")
    public double mapLatitude;
    @SerializedName("maplongitude")
    public double mapLongitude;
    public OnlineState online;

    public Track() {
    }

    /**
     * Builds a position-only point with gpsTime 0.
     */
    public Track(double latitude, double longitude) {
        this(latitude, longitude, 0);
    }

    /**
     * Every other field keeps its default, so acc and online are null and speed is 0.
     */
    public Track(double latitude, double longitude, long time) {
        mapLatitude = latitude;
        mapLongitude = longitude;
        gpsTime = time;
    }
}
