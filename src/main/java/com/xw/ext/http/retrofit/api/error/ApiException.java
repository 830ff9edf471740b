/*
 * Checked exception that carries a display message and a numeric code; getMessage returns the
 * public message field, so changing that field changes what getMessage reports.
 */
package com.xw.ext.http.retrofit.api.error;

/**
 * 统一的请求异常，message 和 code 可被改写
 */
public class ApiException extends Exception {
    public String message;
    public int code;

    public ApiException(String message, int code) {
        this(null, message, code);
    }

    public ApiException(Throwable cause, String message, int code) {
        super(message, cause);
        this.message = message;
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
