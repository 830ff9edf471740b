/*
 * Track query body: a vehicle id and a time range, sent as vehicleid, starttime and endtime.
 */
package com.zalvino.ui.vehicle.details.api.data;

import com.google.gson.annotations.SerializedName;

public class RequestTrack {
    @SerializedName("vehicleid")
    public int vehicleId;
    @SerializedName("starttime")
    public long startTime;
    @SerializedName("endtime")
    public long endTime;
}
