/*
 * Adds the JSON form of the current header data to every request as the rqs header. A single
 * shared instance holds the value, and setRqsValue may be called from any thread. Each request
 * carries the value read as it passes through.
 */
package com.xw.ext.http.retrofit.api;

import com.google.gson.Gson;
import com.xw.coach.http.HttpHeaderData;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器，把头数据消息体(JSON)放在每个请求的 rqs 头中；所有ApiModel共用一个实例
 */
public class ApiRequestInterceptor implements Interceptor {
    public static final String HEADER_RQS = "rqs";

    private static final ApiRequestInterceptor instance = new ApiRequestInterceptor();

    /**
     * volatile so that a value set on one thread is seen by the network threads; null means no
     * header is sent.
     */
    private volatile String rqsValue;

    public static ApiRequestInterceptor getInstance() {
        return instance;
    }

    private ApiRequestInterceptor() {
    }

    public void setRqsValue(HttpHeaderData headerData) {
        rqsValue = headerData == null ? null : new Gson().toJson(headerData);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once into a local, so the null check and the header use the same value even if it
        // changes meanwhile.
        String value = rqsValue;
        if (value != null) {
            // header replaces any existing rqs header instead of adding a second one.
            request = request.newBuilder().header(HEADER_RQS, value).build();
        }
        return chain.proceed(request);
    }
}
