/*
 * Body for deleteAlbumPhoto; the image id is sent under the key imgid.
 */
package com.xw.coach.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 删除相册照片请求
 */
public class RequestDeleteAlbumPhoto {
    @SerializedName("imgid")
    public int imgId;

    public RequestDeleteAlbumPhoto(int imgId) {
        this.imgId = imgId;
    }
}
