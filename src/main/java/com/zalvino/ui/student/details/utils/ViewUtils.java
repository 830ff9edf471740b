/*
 * Shows a value in a TextView, or a given default when the value is null or empty, alongside the
 * inherited text helpers.
 */
package com.zalvino.ui.student.details.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 设置文本控件内容的工具方法
 */
public class ViewUtils extends com.xw.common.util.TextViewUtils {

    /**
     * 设置文本，值为空时显示默认文本
     */
    public static void setTextOrDefault(TextView textView, String value, String defaultValue) {
        textView.setText(TextUtils.isEmpty(value) ? defaultValue : value);
    }
}
