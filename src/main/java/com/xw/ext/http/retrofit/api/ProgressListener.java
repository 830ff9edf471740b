package com.xw.ext.http.retrofit.api;

/**
 * Api进度监听器
 *
 */
public interface ProgressListener {
    /**
     * 文件上传或下载回调
     *
     * @param current 当前上传或下载进度
     * @param total   总大小
     */
    void onProgress(long current, long total);
}
