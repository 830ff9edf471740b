/*
 * Login payload; Gson reads the server's tokenid key into tokenId.
 */
package com.xw.coach.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * 登录结果
 */
public class ResponseLogin {
    @SerializedName("tokenid")
    public String tokenId;
}
