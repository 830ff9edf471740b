/*
 * Body for getTrainAreaList, sending one numeric organisation path.
 */
package com.xw.coach.api.data;

/**
 * 按机构路径查询请求
 */
public class RequestByPath {
    public long path;

    public RequestByPath(long path) {
        this.path = path;
    }
}
