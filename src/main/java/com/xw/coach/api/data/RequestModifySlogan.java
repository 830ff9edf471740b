/*
 * Body for modifySlogan, carrying the new slogan under the key slogan.
 */
package com.xw.coach.api.data;

/**
 * 修改教练口号请求
 */
public class RequestModifySlogan {
    public String slogan;

    public RequestModifySlogan(String slogan) {
        this.slogan = slogan;
    }
}
