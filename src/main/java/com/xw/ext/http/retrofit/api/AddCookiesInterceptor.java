/*
 * Copies every cookie held in Cookies.cookies onto each outgoing request as a separate Cookie
 * header, then continues the chain.
 */
package com.xw.ext.http.retrofit.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把保存的Cookie加到请求头
 */
public class AddCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Each stored value becomes its own header line; with no cookies, the request goes out
        // with no added headers.
        for (String cookie : Cookies.cookies) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
