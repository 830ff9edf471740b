/*
 * Serializable record of one captured photo or video as parsed from JSON. It holds the file and
 * thumbnail URLs, size, capture time and channel, location, vehicle and organisation, and the
 * capture reason. The media type reuses the list request's enum, so Gson reads "-1", "1" and "2"
 * as ALL, IMAGE and VIDEO.
 */
package com.zalvino.ui.vehicle.details.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.api.data.RequestVehicleMediaList;
import com.zalvino.ui.vehicle.details.enums.CaptureChannel;
import com.zalvino.ui.vehicle.details.enums.EngineStatus;
import com.zalvino.ui.vehicle.details.enums.MapType;

import java.io.Serializable;

/**
 * 车辆媒体信息（视频/照片）
 */
public class VehicleMedia implements Serializable {
    @SerializedName("id")
    public String id;
    public String imei;
    @SerializedName("vehicleid")
    public int vehicleId;
    @SerializedName("type")
    public RequestVehicleMediaList.VehicleMediaType vehicleMediaType;
    @SerializedName("speed")
    public int speed;
    @SerializedName("sourcesize")
    public long sourceSize;
    /**
     * Read from codes "1" to "4" through the SerializedName values of MediaEvent.
     */
    public MediaEvent reason;
    @SerializedName("platno")
    public String platNo;
    @SerializedName("acc")
    public EngineStatus engineStatus;
    public long path;
    @SerializedName("thumbnailurl")
    public String thumbnail;
    @SerializedName("url")
    public String url;


    /**
     * Read from the JSON key time.
     */
    @SerializedName("time")
    public long gatherTime;
    public CaptureChannel channel;
    public String address;
    @SerializedName("maplatitude")
    public double latitude;
    @SerializedName("maplongitude")
    public double longitude;

    /**
     * Read from the key size, apart from sourceSize, which comes from sourcesize.
     */
    public int size;
    @SerializedName("maptype")
    public MapType mapType;
    @SerializedName("orgid")
    public String orgId;
    @SerializedName("orgshortname")
    public String orgShortName;
    @SerializedName("createtime")
    public long createTime;
    /**
     * Read from the JSON key coachname.
     */
    @SerializedName("coachname")
    public String driverName;

    enum MediaEvent {
        /**
         * 1-进站 2-出站 3-主动抓拍 4-报警
         */
        @SerializedName("1")
        ENTER_INTO_RAIL,
        @SerializedName("2")
        GO_OUT_RAIL,
        @SerializedName("3")
        INITIATIVE_CAPTURE,
        @SerializedName("4")
        ALARM_CAPTURE
    }


}
