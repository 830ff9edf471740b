/*
 * Serializable vehicle record as parsed from JSON: ids, coach and student, licence type, position,
 * speed, engine and online state, and training status. equals and hashCode rest on the plate
 * number alone. Two records with the same platNo are equal whatever their other fields, and
 * hash-based collections hold only one of them.
 */
package com.zalvino.ui.vehicle.details.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.enums.EngineStatus;
import com.zalvino.ui.vehicle.details.enums.LicenseType;
import com.zalvino.ui.vehicle.details.enums.OnlineState;
import com.zalvino.ui.vehicle.details.enums.TrainState;

import java.io.Serializable;

public class Vehicle implements Serializable {
    /**
     * 车辆id
     */
    @SerializedName("vehicleid")
    public int vehicleId;

    /**
     * 设备id
     */
    @SerializedName("deviceid")
    public int deviceId;

    @SerializedName("traincoachname")
    public String coachName;

    public String traincoachid;

    public String trainstudentid;

    @SerializedName("trainstudentname")
    public String studentName;

    @SerializedName("perdrivtype")
    public LicenseType trainLicenseType;

    @SerializedName("trainphoto")
    public String trainPhoto;

    public long path;

    public int alarmtype;

    public int gpsmileage;

    public int gpsdirection;

    public long gpstime;

    public OnlineState online;


    public int attribution;

    public int assettype;
    public EngineStatus acc;
    /**
     * 车牌号
     */
    @SerializedName("platno")
    public String platNo;

    public float speed;

    @SerializedName("maplatitude")
    public double mapLatitude;

    @SerializedName("maplongitude")
    public double mapLongitude;

    @SerializedName("businesstype")
    public TrainState trainStatus;

    @SerializedName("orgshortname")
    public String orgShortName;


    /**
     * 判断地址有效性
     */
    public boolean isLocationValid() {
        // A coordinate of exactly 0 on either axis counts as no fix; for example, (31.2, 0.0) is
        // invalid.
        return (mapLatitude != 0D && mapLongitude != 0D);
    }

    public long getMillisTime() {
        // Returns gpstime as stored, with no conversion from seconds, unlike
        // TrainPhotoBean.getMillisTime.
        return gpstime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vehicle)) return false;

        Vehicle vehicle = (Vehicle) o;

        // Two null plates compare equal, and a null plate never equals a non-null one.
        return platNo != null ? platNo.equals(vehicle.platNo) : vehicle.platNo == null;

    }

    @Override
    public int hashCode() {
        // Returning 0 for a null plate keeps hashCode consistent with equals, which treats two
        // null plates as equal.
        return platNo != null ? platNo.hashCode() : 0;
    }
}
