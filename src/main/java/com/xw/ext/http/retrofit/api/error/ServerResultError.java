/*
 * Unchecked error thrown when the server reports failure; it keeps the result code and message for
 * ExceptionMgr to convert.
 */
package com.xw.ext.http.retrofit.api.error;

/**
 * 服务器返回结果错误(success为false)
 */
public class ServerResultError extends RuntimeException {
    public final int code;
    public final String message;

    public ServerResultError(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
