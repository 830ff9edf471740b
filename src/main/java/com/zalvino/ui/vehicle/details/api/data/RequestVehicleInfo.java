/*
 * Request body carrying one vehicle id, sent as vehicleid. The no-argument constructor leaves it
 * 0.
 */
package com.zalvino.ui.vehicle.details.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆信息请求
 */
public class RequestVehicleInfo {
    @SerializedName("vehicleid")
    public int vehicleId;

    public RequestVehicleInfo(int id) {
        vehicleId = id;
    }

    public RequestVehicleInfo() {
    }
}
