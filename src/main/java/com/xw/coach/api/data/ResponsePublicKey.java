package com.xw.coach.api.data;

/**
 * 登录加密公钥
 */
public class ResponsePublicKey {
    /** 公钥id */
    public String id;
    /** 公钥，格式：指数十六进制-模数十六进制 */
    public String secret;
}
