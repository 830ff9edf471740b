/*
 * Static helpers that forward toasts and dp-to-pixel conversion to the shared common module
 * without changes.
 */
package com.xw.coach.utils;

import android.content.Context;

import com.xw.common.AppToast;
import com.xw.common.AppUtil;

/**
 * 教练端常用工具
 */
public class AppUtils {
    public static void showToast(Context context, String text) {
        AppToast.makeText(context, text);
    }

    public static int dip2px(Context context, int dp) {
        return AppUtil.dip2px(context, dp);
    }
}
