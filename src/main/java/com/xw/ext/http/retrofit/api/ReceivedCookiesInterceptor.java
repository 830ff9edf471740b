/*
 * Records the cookies from every response's Set-Cookie headers into Cookies.cookies, for
 * AddCookiesInterceptor to send later.
 */
package com.xw.ext.http.retrofit.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存服务器返回的Cookie(只取 name=value 部分)
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        for (String header : response.headers("Set-Cookie")) {
            // Keeps only the part before the first semicolon: "sid=abc; Path=/" is stored as
            // "sid=abc".
            Cookies.cookies.add(header.split(";")[0]);
        }
        return response;
    }
}
