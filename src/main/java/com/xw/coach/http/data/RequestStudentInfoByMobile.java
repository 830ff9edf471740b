/*
 * Request body that looks up a student by mobile number.
 */
package com.xw.coach.http.data;

public class RequestStudentInfoByMobile {
    public String mobile;
}
