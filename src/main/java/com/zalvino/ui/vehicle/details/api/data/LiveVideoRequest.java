/*
 * Holds the device id and capture channel for a live video request.
 */
package com.zalvino.ui.vehicle.details.api.data;

import com.zalvino.ui.vehicle.details.enums.CaptureChannel;

/**
 * 直播请求
 */
public class LiveVideoRequest {
    private int deviceid;
    private CaptureChannel channel;

    /**
     * Leaves deviceid at 0 and channel null until the setters run.
     */
    public LiveVideoRequest() {
    }

    public LiveVideoRequest(int deviceid, CaptureChannel channel) {
        this.deviceid = deviceid;
        this.channel = channel;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public CaptureChannel getChannel() {
        return channel;
    }

    public void setChannel(CaptureChannel channel) {
        this.channel = channel;
    }
}
