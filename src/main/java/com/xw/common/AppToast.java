/*
 * Shows short toasts through the application context, so any Context, such as an Activity, can be
 * passed.
 */
package com.xw.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public class AppToast {
    public static void makeText(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
