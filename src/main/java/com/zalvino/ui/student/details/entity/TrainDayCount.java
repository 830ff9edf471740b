package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 每日培训时长统计
 */
public class TrainDayCount {

    /**
     * 时长统计
     */
    public Count count;

    /**
     * 每日培训时长数据列表
     */
    @SerializedName("datalist")
    public List<TrainDayInfo> trainDayInfoList;

    /**
     * 时长统计
     */
    public static class Count {

        /**
         * 课堂时间
         */
        @SerializedName("classtime")
        public float classTime;

        /**
         * 实车时长
         */
        @SerializedName("realtime")
        public float realTime;

        /**
         * 远程时长
         */
        @SerializedName("remotetime")
        public float remoteTime;

        /**
         * 模拟时长
         */
        @SerializedName("simutime")
        public float simuTime;

        /**
         * 总时长
         */
        @SerializedName("totaltime")
        public float totalTime;
    }

}
