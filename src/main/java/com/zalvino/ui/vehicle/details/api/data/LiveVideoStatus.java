/*
 * Carries one live-stream status value, null until set.
 */
package com.zalvino.ui.vehicle.details.api.data;

import com.zalvino.ui.vehicle.details.enums.LiveStatus;

public class LiveVideoStatus {
    private LiveStatus status;

    public LiveStatus getStatus() {
        return status;
    }

    public void setStatus(LiveStatus status) {
        this.status = status;
    }
}
