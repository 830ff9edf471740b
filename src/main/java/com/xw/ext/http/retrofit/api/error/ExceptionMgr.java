/*
 * Maps any throwable to an ApiException, checking types in this order: an existing ApiException, a
 * server result error, an HTTP status error, an I/O error, then anything else.
 */
package com.xw.ext.http.retrofit.api.error;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 异常转换：ApiException 原样返回，其它异常转为 ApiException
 */
public class ExceptionMgr {
    /** 非服务端结果的错误码 */
    public static final int UNKNOWN = -1;

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerResultError) {
            ServerResultError error = (ServerResultError) e;
            return new ApiException(error, error.message, error.code);
        }
        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            // The HTTP status becomes the code and also appears in the message, so a 404 yields
            // code 404.
            return new ApiException(e, "服务器异常(" + error.code() + ")", error.code());
        }
        if (e instanceof IOException) {
            // Checked after HttpException; connection and timeout failures end up here with code
            // UNKNOWN.
            return new ApiException(e, "网络连接异常，请检查网络", UNKNOWN);
        }
        return new ApiException(e, "未知错误", UNKNOWN);
    }
}
