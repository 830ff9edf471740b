/*
 * Retrofit interface for checking for a new version and streaming a file download. Each method
 * takes a full URL through @Url instead of a relative path. The check-update calls return an
 * RxJava Observable of ApiResponse wrapping NewVersionInfo, as a POST with a map body or as a GET.
 * Download calls return a raw Call so the caller controls execution, and @Streaming keeps the body
 * from being buffered in memory. Every method has an overload that adds extra headers.
 */
package com.xw.lib.api;

import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.lib.update.NewVersionInfo;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiUpdate {
    @POST
    Observable<ApiResponse<NewVersionInfo>> postCheckUpdate(@Url String url,
                                                             @Body Map<String,Object> params,
                                                             @retrofit2.http.HeaderMap Map<String,String> headers);

    @POST
    Observable<ApiResponse<NewVersionInfo>> postCheckUpdate(@Url String url,
                                                             @Body Map<String,Object> params);

    @GET
    Observable<ApiResponse<NewVersionInfo>> getCheckUpdate(@Url String url,
                                                            @retrofit2.http.HeaderMap Map<String,String> headers);

    @GET
    Observable<ApiResponse<NewVersionInfo>> getCheckUpdate(@Url String url);
    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> getFile(@Url() String url, @retrofit2.http.HeaderMap Map<String,String> headers);
    @GET
    @Streaming
    Call<ResponseBody> getFile(@Url() String url);

}
