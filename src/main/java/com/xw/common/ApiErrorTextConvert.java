/*
 * Chooses the error text to show: the server message, or a fallback carrying the code when the
 * message is empty.
 */
package com.xw.common;

import android.text.TextUtils;

/**
 * 服务端错误转提示文字：有信息时用服务端信息，否则显示错误码
 */
public class ApiErrorTextConvert {
    public static String getServerErrorText(int code, String message) {
        return TextUtils.isEmpty(message) ? "请求失败(" + code + ")" : message;
    }
}
