/*
 * Request body that looks up a student by numeric ID.
 */
package com.xw.coach.http.data;

public class RequestStudentInfoByID {
    public long id;
}
