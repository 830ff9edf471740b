package com.xw.coach.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 分页列表请求
 */
public class RequestPageList {
    /** 页索引 */
    @SerializedName("pageindex")
    public int pageIndex;

    /** 单页数据量 */
    @SerializedName("pagesize")
    public int pageSize;
}
