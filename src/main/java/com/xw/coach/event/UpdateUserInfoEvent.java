package com.xw.coach.event;

/**
 * 修改个人信息
 */
public class UpdateUserInfoEvent {
}
