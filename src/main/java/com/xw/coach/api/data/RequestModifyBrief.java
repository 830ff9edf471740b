/*
 * Body for modifyBrief, carrying the new brief text under the key brief.
 */
package com.xw.coach.api.data;

/**
 * 修改教练简介请求
 */
public class RequestModifyBrief {
    public String brief;

    public RequestModifyBrief(String brief) {
        this.brief = brief;
    }
}
