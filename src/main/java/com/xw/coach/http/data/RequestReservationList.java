package com.xw.coach.http.data;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.bean.Phase;

/**
 * 预约列表
 */
public class RequestReservationList {

    /**
     * 查询时间
     */
    public String date;

    /**
     * 0为科目二 1为科目三
     */
    @SerializedName("subjectpart")
    public Phase subjectPart;

    /**
     * 0为可预约列表  1为已预约列表
     */
    public short type;
}
