/*
 * Paged query for a vehicle's photos and videos within a time range. Its nested media type also
 * implements QueryField, so the same constants can fill a picker and be serialized into the
 * request.
 */
package com.xw.coach.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：视频照片列表查询
 */
public class RequestVehicleMediaList {

    /** 车辆id／必填／int*/
    @SerializedName("vehicleid")
    public int vehicleId;

    /** 开始时间／非必填／long*/
    @SerializedName("starttime")
    public long startTime;

    /** 结束时间／必填／long*/
    @SerializedName("endtime")
    public long endTime;

    /** 类型 -1 全部，1照片，2视频／必填／VehicleMediaType*/
    @SerializedName("type")
    public VehicleMediaType vehicleMediaType;

    @SerializedName("pageindex")
    public int pageIndex;

    @SerializedName("pagesize")
    public int pageSize;

    public enum VehicleMediaType implements QueryField {
        @SerializedName("-1")
        ALL("全部") {
            @Override
            public String toString() {
                return "0";
            }
        },
        @SerializedName("1")
        IMAGE("照片") {
            @Override
            public String toString() {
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

        public final String textRes;

        VehicleMediaType(String textRes) {
            this.textRes = textRes;
        }


        /**
         * Delegates to the per-constant toString override rather than name(), so ALL yields "0"
         * here.
         */
        @Override
        public Object value() {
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
    }
}
