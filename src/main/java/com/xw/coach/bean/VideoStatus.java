/*
 * Mutable pair of a capture channel and its live status, reached only through getters and setters;
 * both fields stay null until set.
 */
package com.xw.coach.bean;

import com.xw.coach.enums.CaptureChannel;
import com.xw.coach.enums.LiveStatus;

public class VideoStatus {
    
    private CaptureChannel channel;
    private LiveStatus status;
    
    
    public CaptureChannel getChannel() {
        return channel;
    }
    public void setChannel(CaptureChannel channel) {
        this.channel = channel;
    }
    public LiveStatus getStatus() {
        return status;
    }
    public void setStatus(LiveStatus status) {
        this.status = status;
    }
    

}
