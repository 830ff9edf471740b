package com.xw.coach.utils;

/**
 * 设置文本控件内容，沿用学员模块的实现(setTextOrEmpty)
 */
public class ViewUtils extends com.zalvino.ui.student.details.utils.ViewUtils {
}
