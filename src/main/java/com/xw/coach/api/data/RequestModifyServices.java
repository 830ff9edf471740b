/*
 * Body for modifyServices; the caller passes the ids already joined into one string.
 */
package com.xw.coach.api.data;

/**
 * 修改开放服务请求
 */
public class RequestModifyServices {
    /** 服务项目id，逗号分隔 */
    public String services;

    public RequestModifyServices(String services) {
        this.services = services;
    }
}
