/*
 * Converts dp values to pixels using the screen density.
 */
package com.zalvino.ui.vehicle.details.util;

import android.content.Context;

public class AppUtil {
    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result: 3dp at density 1.5 is 4.5, which becomes
        // 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
