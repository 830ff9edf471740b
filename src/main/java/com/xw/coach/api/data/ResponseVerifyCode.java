package com.xw.coach.api.data;

/**
 * 发送短信验证码结果，无内容
 */
public class ResponseVerifyCode {
}
