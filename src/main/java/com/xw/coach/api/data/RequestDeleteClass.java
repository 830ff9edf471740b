/*
 * Body for deleteClass, sending the class id under the key id.
 */
package com.xw.coach.api.data;

/**
 * 删除课程请求
 */
public class RequestDeleteClass {
    public long id;

    public RequestDeleteClass(long id) {
        this.id = id;
    }
}
