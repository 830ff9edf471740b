/*
 * Request body carrying one branch ID, which Gson writes under the JSON key corgid.
 */
package com.xw.coach.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * 获取报名中心的限制区域
 */
public class RequestFenceList {

    @SerializedName("corgid")
    public String branchSchoolId;
}
