/*
 * Header fields sent with HTTP requests; every field starts with a default, so an empty instance
 * only needs the values a request fills in.
 */
package com.xw.coach.http;

/**
 * 头数据消息体
 */
public class HttpHeaderData {

    public int from =201; // 请求来源
    public String appid = ""; // APP的socket连接识别码 的短标识
    public String tokenid = ""; // 记录客户登录信息的TOKEN ID
    public String version = ""; // 版本号
    public int sign_t = 0; // 签名时间
    public String sign = ""; // 签名

    public String tag= "";


    public HttpHeaderData() {
    }

    public HttpHeaderData(String tokenid, String version) {
        this.tokenid = tokenid;
        this.version = version;
    }
}
