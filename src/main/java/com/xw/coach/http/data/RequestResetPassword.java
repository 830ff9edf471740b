/*
 * Request body for resetting a password with a verification code; Gson writes the fields under the
 * keys username, newpassword and verifycode.
 */
package com.xw.coach.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：<p>重置密码</p><br/>
 */
public class RequestResetPassword {

    @SerializedName("username")
    public String userName;

    @SerializedName("newpassword")
    public String newPassword;

    @SerializedName("verifycode")
    public String verifyCode;
}
