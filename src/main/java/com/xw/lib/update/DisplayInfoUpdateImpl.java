/*
 * Turns update-check events into UI: a progress dialog while checking, a toast when there is no
 * new version or an error occurs, and an alert dialog describing any new version found. When an
 * OnCheckListener is set, the start, completion and no-version events go to it instead of the
 * built-in dialog and toast. The buttons of the version dialog pass the version info to
 * OnClickAction. A forced update offers no ignore button, cannot be closed with back or an outside
 * tap, and its cancel button ends the process with System.exit(0).
 */
package com.xw.lib.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.format.Formatter;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayInfoUpdateImpl implements XWUpdateManager.CheckUpdateCallback {

    /**
     * Holds the single version dialog currently shown, if any.
     */
    private Dialog displayDialog;
    private final Context context;

    private OnCheckListener onCheckListener;

    private OnClickAction onClickAction;

    public DisplayInfoUpdateImpl(Context context, OnClickAction onClickAction) {
        this(context, null, onClickAction);
    }

    public DisplayInfoUpdateImpl(Context context, OnCheckListener onCheckListener, OnClickAction onClickAction) {
        this.onCheckListener = onCheckListener;
        this.onClickAction = onClickAction;
        this.context = context;
    }

    @Override
    public void onStart() {
        onCheckStarted();
    }

    @Override
    public void onError(int code, String errMsg) {
        // Errors and "no new version" take the same path, carrying the same code and message.
        onNoNewVersion(code, errMsg);
    }

    @Override
    public void onCompleted() {
        onCheckCompleted();
    }

    @Override
    public void onNewVersion(final NewVersionInfo newVersionInfo) {
        showDialog(newVersionInfo);
    }

    private void showDialog(NewVersionInfo newVersionInfo) {
        // Any showing dialog is dismissed first, so repeated results never stack two dialogs.
        if (displayDialog != null && displayDialog.isShowing()) {
            displayDialog.dismiss();
            displayDialog = null;
        }
        displayDialog = createDialog(newVersionInfo);
        displayDialog.show();
    }

    private Dialog createDialog(final NewVersionInfo newVersionInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("有新版本:" + newVersionInfo.getVersionName())
                .setMessage(getDisplayText(newVersionInfo))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (onClickAction != null) {
                            onClickAction.onConfirm(newVersionInfo);
                        }
                    }
                });
        // For an optional update, the negative button reports onCancel. For a forced update, back
        // and outside taps are blocked, and the negative button exits the whole process without
        // notifying onClickAction.
        boolean isForce = newVersionInfo.isForceUpdate();
        if (!isForce) {
            builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    if (onClickAction != null) {
                        onClickAction.onCancel(newVersionInfo);
                    }
                }
            });
        } else {
            builder.setCancelable(false);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    System.exit(0);
                }
            });
        }
        return builder.create();
    }

    private String getDisplayText(NewVersionInfo newVersionInfo) {
        // Builds the message lines: update date, the type label when a type is known, package
        // size, and update content.
        StringBuffer sb = new StringBuffer();
        sb.append("更新时间：").append(getTimeFormat(newVersionInfo.getUpdateTime())).append("\n");
        if (newVersionInfo.getUpgradeType() != null) {
            sb.append("更新方式：").append(newVersionInfo.getUpgradeType().text).append("\n");
        }
        // The size is multiplied by 1024 before formatting, so it is treated as kilobytes.
        // Example: 2048 becomes 2,097,152 bytes.
        sb.append("更新包大小：").append(Formatter.formatFileSize(context, newVersionInfo.getSize()*1024L)).append("\n");
        // The HTML is parsed, but appending it to a StringBuffer keeps only its plain text, so any
        // styling is lost.
        sb.append("更新内容：").append("\n").append(Html.fromHtml(newVersionInfo.getUpdateContent()));
        return sb.toString();
    }

    private String getTimeFormat(long updateTime) {
        // updateTime is read as epoch milliseconds and formatted as year, month and day in the
        // device's default time zone.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(updateTime));
    }

    public void onCheckStarted() {
        if (onCheckListener == null) {
            showCheckDialog();
        } else {
            onCheckListener.onCheckStarted();
        }
    }

    public void onCheckCompleted() {
        if (onCheckListener == null) {
            dismissCheckDialog();
        } else {
            onCheckListener.onCheckCompleted();
        }
    }

    private ProgressDialog checkDialog;

    /**
     * The dialog is created once; show is skipped when it is already visible.
     */
    private void showCheckDialog() {
        if (checkDialog == null) {
            checkDialog = createProgressDialog();
            checkDialog.setMessage("检查新版本...");
        }

        if (!checkDialog.isShowing()) {
            checkDialog.show();
        }
    }

    private void dismissCheckDialog() {
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
    }

    public void onNoNewVersion(int code, String msg) {
        if (onCheckListener == null) {
            // Concatenating with "" shows a null message as "null".
            Toast.makeText(context, ""+msg, Toast.LENGTH_SHORT).show();
        } else {
            onCheckListener.onNoNewVersion(code, msg);
        }
    }

    /**
     * A protected factory, so subclasses can supply their own progress dialog.
     */
    protected ProgressDialog createProgressDialog() {
        return new ProgressDialog(context);
    }

    public interface OnCheckListener {
        /**
         * 检验过程开始
         */
        void onCheckStarted();

        /**
         * 检验过程结束
         */
        void onCheckCompleted();

        /**
         * 没有新版本，或检查失败
         */
        void onNoNewVersion(int code, String msg);
    }

    public interface OnClickAction {
        /**
         * 立即升级
         */
        void onConfirm(NewVersionInfo newVersionInfo);

        /**
         * 忽略升级
         */
        void onCancel(NewVersionInfo newVersionInfo);
    }

    public OnCheckListener getOnCheckListener() {
        return onCheckListener;
    }

    /**
     * Returns this for chaining; passing null restores the built-in dialog and toast.
     */
    public DisplayInfoUpdateImpl setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
        return this;
    }
}
