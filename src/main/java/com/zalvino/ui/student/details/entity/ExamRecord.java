package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 考试记录
 * @see ExamResult
 */
public class ExamRecord implements Serializable {

    /** 考试状态 1：暂未约考 2：合格 3：不合格 */
    @SerializedName("ispassed")
    public ExamState examState;

    /** 考核时间 */
    @SerializedName("examtime")
    public String examTime;

    /** 考核场地 */
    @SerializedName("examplace")
    public String examPlace;
}
