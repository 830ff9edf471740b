package com.zalvino.ui.student.details.api.data;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.student.details.entity.Phase;

/**
 * 获取学员在指定阶段的指定科目考试记录请求对象 Type23
 */
public class RequestSubjectExamResult23 {

    /** 学员id */
    @SerializedName("studentid")
    public long studentId;

    /** 科目代码 */
    @SerializedName("subjectpart")
    public Phase subjectPart;

    /** 页索引 */
    @SerializedName("pageindex")
    public int pageIndex;

    /** 单页数据量 */
    @SerializedName("pagesize")
    public int pageSize;
}
