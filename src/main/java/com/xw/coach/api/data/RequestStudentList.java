/*
 * Student page request: it inherits pageindex and pagesize and adds the coach id and a name
 * filter.
 */
package com.xw.coach.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 学员列表请求
 */
public class RequestStudentList extends RequestPageList {
    @SerializedName("coachid")
    public long coachID;

    @SerializedName("studentname")
    public String studentName;
}
