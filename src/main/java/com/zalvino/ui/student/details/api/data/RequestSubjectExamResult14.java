package com.zalvino.ui.student.details.api.data;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.student.details.entity.Phase;

/**
 * 获取学员在指定阶段的考试记录请求对象 Type14
 */
public class RequestSubjectExamResult14 {

    /** 学员id */
    @SerializedName("studentid")
    public long studentId;

    /** 阶段 */
    public Phase phase;

    /** 页索引 */
    @SerializedName("pageindex")
    public int pageIndex;

    /** 单页数据量 */
    @SerializedName("pagesize")
    public int pageSize;
}
