package com.xw.ext.http.retrofit.api.data;

/**
 * 没有请求参数 和 返回值。
 */
public class RequestEmptyValue {
}
