/*
 * Builds simple AlertDialogs without showing them: a title, a message and a positive button, plus
 * an optional negative button that only dismisses. submitWarn and logout are presets of normal
 * with fixed texts, and callers call show on the returned Dialog.
 */
package com.xw.dialog.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示对话框；点击按钮后对话框关闭
 */
public class WarnDialog {

    /**
     * @param negative 为空时不显示取消按钮
     */
    public static Dialog normal(Context context, String title, String msg, String positive, String negative,
                                DialogInterface.OnClickListener onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positive, onPositive);
        // An empty or null negative label leaves the dialog with a single button.
        if (!TextUtils.isEmpty(negative)) {
            // A null listener makes the cancel button just close the dialog.
            builder.setNegativeButton(negative, null);
        }
        return builder.create();
    }

    public static Dialog submitWarn(Context context, String msg, DialogInterface.OnClickListener onOk) {
        return normal(context, "提示", msg, "确定", "取消", onOk);
    }

    public static Dialog logout(Context context, DialogInterface.OnClickListener onOk) {
        return normal(context, "提示", "确定退出登录？", "退出", "取消", onOk);
    }
}
