/*
 * Extends the vehicle record with a phase, a photo string and a list of timestamped training
 * photos. equals and hashCode are inherited, so records still compare by plate number only.
 */
package com.zalvino.ui.vehicle.details.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.enums.Phase;

import java.io.Serializable;
import java.util.List;

public class VehicleDetail extends Vehicle {
    public Phase phase;
    public String photo;

    public static class TrainPhotoBean implements Serializable {
        @SerializedName("capturetime")
        private long captureTime;
        @SerializedName("trainphoto")
        public String trainPhoto;

        public TrainPhotoBean() {
        }

        public TrainPhotoBean(long captureTime, String trainPhoto) {
            this.captureTime = captureTime;
            this.trainPhoto = trainPhoto;
        }

        // 10 digits or fewer means the value is in seconds
        public long getMillisTime() {
            // Counts decimal digits. For example, 1500000000 (10 digits) becomes 1500000000000,
            // while a 13-digit value is returned unchanged.
            return String.valueOf(captureTime).length() <= 10 ? captureTime * 1000 : captureTime;
        }
    }

    @SerializedName("trainphotos")
    public List<TrainPhotoBean> trainPhotos;
}
