/*
 * Unwraps the common response envelope as an Rx map step: it returns the data, or throws
 * ServerResultError with the server's code and message when success is false.
 */
package com.xw.ext.http.retrofit.api;

import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.error.ServerResultError;

import rx.functions.Func1;

/**
 * 取出返回结构中的数据；服务端返回失败时抛出 ServerResultError
 */
public class ApiResponseFunc<T> implements Func1<ApiResponse<T>, T> {
    @Override
    public T call(ApiResponse<T> response) {
        if (!response.success) {
            throw new ServerResultError(response.code, response.message);
        }
        return response.data;
    }
}
