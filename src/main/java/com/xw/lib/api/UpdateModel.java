/*
 * Eagerly created singleton that sends update checks and file downloads through the ApiUpdate
 * interface returned by the inherited api(). Check methods build a GET query string or a POST body
 * from a RequestCheckOption and hand the observable and the caller's subscriber to the inherited
 * toSubscribe. The header overloads fall back to the plain versions when headers is null. Download
 * methods start a FileProgressAsyncTask right away and return it so the caller can cancel it.
 */
package com.xw.lib.api;

import com.xw.ext.http.retrofit.api.ApiModel;
import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.lib.update.NewVersionInfo;
import com.xw.lib.update.RequestCheckOption;

import java.io.File;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class UpdateModel extends ApiModel<ApiUpdate> {
    private static  UpdateModel model = new UpdateModel();

    private UpdateModel() {
        // Every request passes an absolute @Url, which Retrofit uses in place of this base URL.
        super(false,"http://www.baidu.com/", ApiUpdate.class);
    }
    public static UpdateModel model(){
        return model;
    }
    public void getCheckUpdate(RequestCheckOption option, Subscriber<NewVersionInfo> subscriber){
        String params = option.toParamsString();
        Observable<ApiResponse<NewVersionInfo>> observable = api().getCheckUpdate(option.getUrl()+"?"+params);
        toSubscribe(observable,subscriber);
    }
    public void getCheckUpdate(RequestCheckOption option,Map<String,String> headers, Subscriber<NewVersionInfo> subscriber){
        if(headers!=null){
            String params = option.toParamsString();
            Observable<ApiResponse<NewVersionInfo>> observable = api().getCheckUpdate(option.getUrl()+"?"+params,headers);
            toSubscribe(observable,subscriber);
        }else{
            getCheckUpdate(option,subscriber);
        }
    }
    public void postCheckUpdate(RequestCheckOption option,Subscriber<NewVersionInfo> subscriber){
        Observable<ApiResponse<NewVersionInfo>> observable = api().postCheckUpdate(option.getUrl(),option.getParams());
        toSubscribe(observable,subscriber);
    }
    public void postCheckUpdate(RequestCheckOption option,Map<String,String> headers, Subscriber<NewVersionInfo> subscriber){
        if(headers!=null){
            Observable<ApiResponse<NewVersionInfo>> observable = api().postCheckUpdate(option.getUrl(),option.getParams(),headers);
            toSubscribe(observable,subscriber);
        }else{
            postCheckUpdate(option,subscriber);
        }
    }
    /**
     * 一般下载
     */
    public FileProgressAsyncTask downloadFile(String fileUrl,String filePath,FileProgressCallback callback) {
        Call<ResponseBody> call = api().getFile(fileUrl);
        FileProgressAsyncTask fileProgressAsyncTask = new FileProgressAsyncTask(filePath, false, callback);
        // AsyncTask.execute must run on the main thread, so downloadFile and downloadPointFile
        // must be called from it.
        fileProgressAsyncTask.execute(call);
        return fileProgressAsyncTask;
    }
    /**
     * 断点续传下载
     */
    public FileProgressAsyncTask downloadPointFile(String fileUrl,String filePath,FileProgressCallback callback) {
        File file = new File(filePath);
        long fileSizeDownloaded = 0;
        if(file.exists()){
            fileSizeDownloaded = file.length();
        }
        // The range starts at the existing file length, so with no file it is bytes=0-. If the
        // server ignores it and answers 200, the task rewrites the file from the start.
        Call<ResponseBody> call = api().getFile(fileUrl,new HeaderMap().addHeader("RANGE","bytes="+fileSizeDownloaded+"-"));
        FileProgressAsyncTask fileProgressAsyncTask = new FileProgressAsyncTask(filePath, true, callback);
        fileProgressAsyncTask.execute(call);
        return fileProgressAsyncTask;
    }

    @Override
    protected long getReadTimeout() {
        // Supplies 45 to the inherited read-timeout setting, whose unit is defined by ApiModel.
        return 45;
    }
}
