/*
 * Gives StudentInfo a type of its own in this package, adding no members.
 */
package com.xw.coach.ui.student.entity;

import com.zalvino.ui.student.details.entity.StudentInfo;

public class StudentInfoEntity extends StudentInfo {
}
