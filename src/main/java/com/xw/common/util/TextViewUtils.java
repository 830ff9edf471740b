/*
 * Sets a TextView's text, showing an empty string instead of null.
 */
package com.xw.common.util;

import android.widget.TextView;

/**
 * 设置文本控件内容
 */
public class TextViewUtils {
    /** 设置文本，null时显示为空 */
    public static void setTextOrEmpty(TextView textView, CharSequence text) {
        textView.setText(text == null ? "" : text);
    }
}
