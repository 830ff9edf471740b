/*
 * Request body for changing a password; Gson maps the camel-case fields to the keys username,
 * oldpassword and newpassword.
 */
package com.xw.coach.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：<p>修改个人服务密码</p><br/>
 */
public class RequestChangePassword {
    @SerializedName("username")
    public String userName;

    @SerializedName("oldpassword")
    public String oldPassword;

    @SerializedName("newpassword")
    public String newPassword;
}
