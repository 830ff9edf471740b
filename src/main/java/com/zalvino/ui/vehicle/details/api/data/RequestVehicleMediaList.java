/*
 * Query body for a vehicle's media list, filtered by type and time range and paged by pageindex
 * and pagesize. Its nested enum also serves as a QueryField option for choosing the media type.
 */
package com.zalvino.ui.vehicle.details.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆媒体列表
 */
public class RequestVehicleMediaList {
    @SerializedName("vehicleid")
    public int vehicleId;
    @SerializedName("type")
    public VehicleMediaType vehicleMediaType;
    @SerializedName("starttime")
    public long startTime;
    @SerializedName("endtime")
    public long endTime;
    @SerializedName("pageindex")
    public int pageIndex;
    @SerializedName("pagesize")
    public int pageSize;

    public enum VehicleMediaType implements QueryField {
        /**
         * Gson writes ALL as "-1", but its toString, and so value(), returns "0". For IMAGE and
         * VIDEO the two agree, as "1" and "2".
         */
        @SerializedName("-1")
        ALL("全部") {
            @Override public String toString() {
                return "0";
            }
        },
        @SerializedName("1")
        IMAGE("照片") {
            @Override public String toString() {
                return "1";
            }
        },
        @SerializedName("2")
        VIDEO("视频") {
            @Override
            public String toString() {
                return "2";
            }
        };

        @Override
        public Object value() {
            // Returns each constant's overridden toString, so the result is the string code, not
            // the enum or the Gson code.
            return toString();
        }

        @Override
        public String text() {
            return textRes;
        }

        @Override
        public boolean showRightIcon() {
            return false;
        }

        /**
         * Display label that text() returns.
         */
        final public String textRes;

        VehicleMediaType(String textRes) {
            this.textRes = textRes;
        }
    }
}
