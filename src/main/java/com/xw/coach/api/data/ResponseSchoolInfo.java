/*
 * School details for requestSchoolInfo. isUseOtherUrl just returns the server flag, which stays
 * false when the key is absent from the response.
 */
package com.xw.coach.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 驾校信息
 */
public class ResponseSchoolInfo {
    /** 驾校口号 */
    @SerializedName("schoolslogan")
    public String schoolSlogan;
    /** 驾校自定义的介绍页地址 */
    @SerializedName("otherurl")
    public String otherUrl;
    /** 是否勾选使用自定义介绍页 */
    @SerializedName("useotherurl")
    public boolean useOtherUrl;

    public boolean isUseOtherUrl() {
        return useOtherUrl;
    }
}
