package com.xw.coach.event;

/**
 * 更新路考科目排序事件
 */
public class UpdateRoadExamItemSortEvent {
}
