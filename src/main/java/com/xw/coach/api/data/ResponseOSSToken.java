/*
 * Temporary upload credentials returned by getOSSToken. Each field is read from the lowercase key
 * in its annotation, and expiration is a millisecond value.
 */
package com.xw.coach.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * OSS临时上传凭证
 */
public class ResponseOSSToken {
    /** OSS endpoint */
    @SerializedName("preurl")
    public String preUrl;
    @SerializedName("accesskeyid")
    public String accessKeyId;
    @SerializedName("accesskeysecret")
    public String accessKeySecret;
    @SerializedName("securitytoken")
    public String securityToken;
    /** 过期时间(ms) */
    public long expiration;
}
