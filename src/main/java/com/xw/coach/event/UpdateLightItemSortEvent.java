package com.xw.coach.event;

/**
 * 更新示范操作
 */
public class UpdateLightItemSortEvent {
}
