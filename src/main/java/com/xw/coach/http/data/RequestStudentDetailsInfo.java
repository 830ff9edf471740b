/*
 * Request body for student details: a random value and a cipher, plus a student number that is
 * sent unencrypted.
 */
package com.xw.coach.http.data;

public class RequestStudentDetailsInfo {

    public String random;
    public String cipher;
    public String studentNo;//不加密
}
