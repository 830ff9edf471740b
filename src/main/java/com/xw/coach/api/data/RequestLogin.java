/*
 * Body for login; the caller sets all three fields directly.
 */
package com.xw.coach.api.data;

/**
 * 登录请求
 */
public class RequestLogin {
    public String username;
    /** RSA加密后的密码，格式：密文@公钥id */
    public String password;
    public String version;
}
