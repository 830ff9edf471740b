/*
 * Pairs a capture channel with a live status, where LiveVideoStatus holds the status alone. Both
 * fields stay null until set.
 */
package com.zalvino.ui.vehicle.details.entity;

import com.zalvino.ui.vehicle.details.enums.CaptureChannel;
import com.zalvino.ui.vehicle.details.enums.LiveStatus;

public class VideoStatus{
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
