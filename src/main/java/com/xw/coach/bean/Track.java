/*
 * Serializable GPS track point carrying raw and map coordinates, time, speed, heading, mileage,
 * alarm, engine and online state.
 */
package com.xw.coach.bean;

import com.xw.coach.enums.EngineStatus;
import com.xw.coach.enums.OnlineState;

import java.io.Serializable;

/**
 * 轨迹
 */
public class Track implements Serializable {

    public EngineStatus acc;// 发动机状态

    public int alarmtype;// 当前报警类型

    public int gpsdirection;// Gps方向

    public double gpsmileage;// Gps里程

    public long gpstime;// GPS时间

    public int height;// 高度

    public double latitude;

    public double longitude;

    public double maplatitude;// 地图纬度

    public double maplongitude;// 地图经度

    public OnlineState online; // 在线状态

    public String platno;

    public float speed;

    /**
     * The constructors set only latitude, longitude and optionally gpstime; other fields keep
     * defaults, so maplatitude and maplongitude stay 0.0 and acc and online stay null.
     */
    public Track() {
    }

    public Track(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Track(double latitude, double longitude, long gpstime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gpstime = gpstime;
    }
}
