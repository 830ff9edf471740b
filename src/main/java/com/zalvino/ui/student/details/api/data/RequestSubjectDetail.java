package com.zalvino.ui.student.details.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 获取指定学员某个科目的已培训数据请求对象
 */
public class RequestSubjectDetail {

    /** 学员 id */
    @SerializedName("studentid")
    public long studentId;

    /** 科目代码 */
    @SerializedName("subjectpart")
    public int subjectPart;

}
