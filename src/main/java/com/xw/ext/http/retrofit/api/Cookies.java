/*
 * Process-wide static set of cookie strings; each distinct string is stored once.
 */
package com.xw.ext.http.retrofit.api;

import java.util.HashSet;

/**
 * Cookie管理类，保存App服务器返回的Cookie，每次访问服务器上传给后台
 *
 * 使用静态变量在进程中全局保存
 */
public class Cookies {
    public static HashSet<String> cookies = new HashSet<>();
}
