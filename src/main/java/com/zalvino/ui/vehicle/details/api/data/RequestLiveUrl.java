/*
 * Request body for a live video address: the device id (sent as deviceid), the channel and the
 * request type.
 */
package com.zalvino.ui.vehicle.details.api.data;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.enums.CaptureChannel;

public class RequestLiveUrl {
    @SerializedName("deviceid")
    public long deviceId;
    public CaptureChannel channel;
    public LiveUrlType type;//请求类型，GET/POST

    /**
     * Gson writes GET as "1" and POST as "2".
     */
    public enum LiveUrlType {
        @SerializedName("1")
        GET,
        @SerializedName("2")
        POST
    }

}
