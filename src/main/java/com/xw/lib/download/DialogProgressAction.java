/*
 * Shows download progress in a horizontal progress dialog and can switch to a notification display
 * partway through a download. Every download event reaches baseDownListener. It routes the event
 * by the isBackground flag either to dialogProgressListener, which drives the dialog, or to a
 * NotificationProgressAction's listener. It then forwards completion, failure and cancel to the
 * option's result callback. The dialog is built lazily on the first start event, so it reads the
 * option flags as they stand at that moment. Pressing the background button sets the flag, closes
 * the dialog and informs a DownloadProcessResultImpl callback.
 */
package com.xw.lib.download;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.xw.lib.update.NewVersionInfo;

public class DialogProgressAction extends DownloadAction {

    private ProgressDialog progressDialog;

    /**
     * Nothing in this class resets it to false, so once set, every later event goes to the
     * notification side.
     */
    private boolean isBackground = false;

    public DialogProgressAction(DownLoadOption option) {
        super(option);
        // The notification action gets a copy without the result callback, because
        // baseDownListener calls the option's callback itself. The copy also keeps the cancel and
        // background flags as they are now, so later changes to option do not reach it.
        notificationProgressAction = new NotificationProgressAction(DownLoadOption.copyFrom(option).setDownloadResultCallback(null));
    }

    private void showProgressDialog() {

        // The first call builds and shows the dialog. Later calls show it again only if it has
        // been dismissed.
        if (progressDialog == null) {
            initProgressDialog();

        } else if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initProgressDialog() {
        progressDialog = createProgressDialog();
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        // Both branches add a cancel button that stops the task. They differ only in whether the
        // Back key may close the dialog.
        if (option.isCancelable()) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelDownload();
                }
            });
            progressDialog.setCancelable(true);
        } else {

            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelDownload();
                }
            });
            progressDialog.setCancelable(false);
        }
        // For a forced update, DownloadAction.onConfirm turns this flag off before the download is
        // requested, so the dialog then has no background button.
        if (option.isEnableBackground()) {
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isBackground = true;
                    dismissProgressDialog();
                    onBackgroundChanged();
                }
            });
        }


    }

    private void onBackgroundChanged() {
        if (option.getDownloadResultCallback() instanceof DownloadProcessResultImpl) {
            ((DownloadProcessResultImpl) option.getDownloadResultCallback()).setBackground(isBackground);
        }
    }


    private void updateProgress(long progress, long total) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        // Progress bars take int values, so a total above Integer.MAX_VALUE is rescaled. For
        // example, with a total of 4,294,967,296 bytes and half of it read, progress becomes about
        // 1,073,741,823 out of Integer.MAX_VALUE.
        if (total > Integer.MAX_VALUE) {
            progressDialog.setMax(Integer.MAX_VALUE);
            // An exact finish is set directly, so floating-point rounding cannot leave the bar
            // just short of full.
            if (progress == total) {
                progressDialog.setProgress(Integer.MAX_VALUE);
            } else {
                progressDialog.setProgress((int) (1.0 * Integer.MAX_VALUE * ((double) progress / total)));
            }
        } else {
            progressDialog.setMax((int) total);
            progressDialog.setProgress((int) progress);
        }
    }

    //--->默认对话框方式 显示进度

    private DownloadManager.DownloadListener baseDownListener = new DownloadManager.DownloadListener() {

        @Override
        public void onStart() {
            if (isBackground) {
                notificationProgressAction.getDownloadListener().onStart();
            } else {
                dialogProgressListener.onStart();
            }
        }

        @Override
        public void onCompleted(String absPath) {
            if (isBackground) {
                notificationProgressAction.getDownloadListener().onCompleted(absPath);
            } else {
                dialogProgressListener.onCompleted(absPath);
            }
            // The result callback is told after the display side has been updated, whichever side
            // that is.
            if (option.getDownloadResultCallback() != null) {
                option.getDownloadResultCallback().onCompleted(absPath);
            }
        }

        @Override
        public void onProgress(long read, long total) {
            if (isBackground) {
                notificationProgressAction.getDownloadListener().onProgress(read, total);
            } else {
                dialogProgressListener.onProgress(read, total);
            }
        }

        @Override
        public void onFailed(Throwable t) {
            if (isBackground) {
                notificationProgressAction.getDownloadListener().onFailed(t);
            } else {
                dialogProgressListener.onFailed(t);
            }
            if (option.getDownloadResultCallback() != null) {
                option.getDownloadResultCallback().onFailed(t == null ? "下载失败" : t.getMessage());
            }
        }

        @Override
        public void onCanceled() {
            // A cancel on a non-cancelable download, such as a forced update, ends the whole
            // process instead of being reported.
            if (!option.isCancelable()) {
                System.exit(0);
            } else {
                if (isBackground) {
                    notificationProgressAction.getDownloadListener().onCanceled();
                } else {
                    dialogProgressListener.onCanceled();
                }
                if (option.getDownloadResultCallback() != null) {
                    option.getDownloadResultCallback().onCanceled();
                }
            }
        }
    };
    //---end 默认对话框方式 显示进度

    private DownloadManager.DownloadListener dialogProgressListener = new DownloadManager.DownloadListener() {

        @Override
        public void onStart() {
            showProgressDialog();
        }

        @Override
        public void onCompleted(String absPath) {
            dismissProgressDialog();
        }

        @Override
        public void onProgress(long read, long total) {
            updateProgress(read, total);
        }

        @Override
        public void onFailed(Throwable t) {
            dismissProgressDialog();
        }

        @Override
        public void onCanceled() {
            cancelDownload();
        }
    };

    //notiflication


    private NotificationProgressAction notificationProgressAction;


    @Override
    protected DownloadManager.DownloadListener getDownloadListener() {
        return baseDownListener;
    }

    @Override
    public void onCancel(NewVersionInfo newVersionInfo) {

    }

    /**
     * Subclasses can override this to supply their own dialog. initProgressDialog then applies the
     * style, buttons and cancel rules to it.
     */
    protected ProgressDialog createProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(option.getContext());
        // A null format hides the numeric read/total text, leaving the bar and the percentage.
        progressDialog.setProgressNumberFormat(null);
        return progressDialog;
    }
}
