/*
 * Body for sendVerifyCode. template is created along with the request, so callers can fill
 * template.name and template.ts without a null check.
 */
package com.xw.coach.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 发送短信验证码请求
 */
public class RequestVerifyCode {
    /** 接收号码 */
    @SerializedName("recvnums")
    public String recvNums;

    public Template template = new Template();

    /** 短信模板参数 */
    public static class Template {
        public String name;
        /** 有效时间(s) */
        public String ts;
    }
}
