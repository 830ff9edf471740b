package com.xw.coach.event;

/**
 * 刷新学员列表
 */
public class RefreshStudentListEvent {
}
