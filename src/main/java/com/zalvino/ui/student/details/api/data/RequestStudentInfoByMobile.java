package com.zalvino.ui.student.details.api.data;

/**
 * 根据手机号获取学员基本信息请求对象
 */
public class RequestStudentInfoByMobile {

    /** 学员手机号 */
    public String mobile;


}
