package com.zalvino.ui.student.details.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 查询练车路线轨迹请求对象
 */
public class RequestTrainTrajectory {

    /** 车辆 id */
    @SerializedName("vehicleid")
    public int vehicleID;

    /** 开始时间 */
    @SerializedName("starttime")
    public long startTime;

    /** 结束时间 */
    @SerializedName("endtime")
    public long endTime;

}
