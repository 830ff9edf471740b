/*
 * Body for addAlbumPhoto, carrying only the uploaded photo's URL.
 */
package com.xw.coach.api.data;

/**
 * 添加相册照片请求
 */
public class RequestAddAlbumPhoto {
    /** 已上传到OSS的照片地址 */
    public String url;

    public RequestAddAlbumPhoto(String url) {
        this.url = url;
    }
}
