/*
 * Request body carrying only the id of the student to look up.
 */
package com.zalvino.ui.student.details.api.data;

/**
 * 根据学员id获取学员基本信息请求对象
 */
public class RequestStudentInfoByID {

    public long id;

}
