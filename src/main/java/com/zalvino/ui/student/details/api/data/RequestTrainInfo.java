package com.zalvino.ui.student.details.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 获取某个学员指定科目的分页练车数据请求对象
 */
public class RequestTrainInfo {

    /** 页索引 */
    @SerializedName("pageindex")
    public int pageIndex;

    /** 单页数据量 */
    @SerializedName("pagesize")
    public int pageSize;

    /** 查询开始时间 */
    @SerializedName("begintime")
    public long beginTime;

    /** 查询结束时间 */
    @SerializedName("endtime")
    public long endTime;

    /** 学员 id */
    @SerializedName("studentid")
    public long studentId;

    /** 科目代码 */
    @SerializedName("subjectpart")
    public int subjectPart;

}
