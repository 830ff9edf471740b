/*
 * Runs after a patch file has downloaded: it merges the patch with the APK of the given installed
 * package to produce a full APK, then passes success or failure on to the wrapped callback.
 * onCompleted looks up the installed APK, derives the output path, and runs a PatchAsyncTask whose
 * pre and post hooks show and hide a progress indicator. isBackground selects a notification or a
 * ProgressDialog as that indicator. Set it before onCompleted, because the show and hide steps
 * each read it. Failure and cancel are forwarded only when a wrapped callback exists.
 */
package com.xw.lib.install;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.xw.lib.ProcessResultCallback;
import com.xw.lib.update.NewVersionInfo;
import com.xw.lib.update.R;

public class PatchProcessImpl implements ProcessResultCallback{
    private Context context;
    private String packageName;
    private ProcessResultCallback processResultCallback;
    private boolean isBackground;
    /**
     * This equals NotificationProgressAction.NOTIFICATION_ID, so the merge notification takes the
     * place of the download notification.
     */
    private static final int NOTIFICATION_ID = 100;

    public PatchProcessImpl(Context context, String packageName, ProcessResultCallback processResultCallback) {
        this.context = context;
        this.packageName = packageName;
        this.processResultCallback = processResultCallback;
    }

    public boolean isBackground() {
        return isBackground;
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public PatchProcessImpl setBackground(boolean background) {
        isBackground = background;
        return this;
    }

    @Override
    public void onCompleted(String downloadFilePath) {
        try {
            // The installed APK is the base that the patch is applied to. If the package is not
            // installed, NameNotFoundException leads to onFailed with an "original package
            // missing" message.
            String apkPath = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            // replace swaps every ".patch" in the path for ".apk". Example: "/d/app.patch" becomes
            // "/d/app.apk", the file the task writes.
            String newName = downloadFilePath.replace(NewVersionInfo.UpgradeType.PATCH.suffix, NewVersionInfo.UpgradeType.TOTAL.suffix);
            String patch = downloadFilePath;

            // The indicator is dismissed before super.onPostExecute runs, so it is already gone
            // when the wrapped callback acts on the merged file.
            PatchAsyncTask patchAsyncTask = new PatchAsyncTask(processResultCallback) {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgress();
                }

                @Override
                protected void onPostExecute(String s) {
                    dismissProgress();
                    super.onPostExecute(s);
                }
            };
            // The argument order must match PatchAsyncTask's params[0], params[1] and params[2].
            patchAsyncTask.execute(apkPath, newName, patch);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            onFailed("原安装包不存在");
        }

    }

    private void showProgress() {
        if (isBackground()) {
            showNotification();
        } else {
            showProgressDialog();
        }
    }

    private void dismissProgress() {
        if (isBackground()) {
            cancelNotification();
        } else {
            dismissProgressDialog();
        }
    }

    private ProgressDialog progressDialog;
    /**
     * The dialog is created once and reused; a call made while it is already showing does nothing.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = createProgressDialog(context);
            progressDialog.setMessage("正在合并...");
        } else if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    /**
     * A protected factory, so subclasses can supply a styled dialog.
     */
    protected ProgressDialog createProgressDialog(Context context) {
        return new ProgressDialog(context);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showNotification() {
        NotificationCompat.Builder builder = createNotificationBuilder()
                .setContentTitle(context.getString(R.string.version_update_app_name))
                .setContentText("正在合并...");
        getNotificationManager().notify(NOTIFICATION_ID, builder.build());
    }

    private NotificationManager notificationManager;
    /**
     * The manager is looked up on first use and cached.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private void cancelNotification() {
        getNotificationManager().cancel(NOTIFICATION_ID);
    }

    @Override
    public void onFailed(String msg) {
        if (processResultCallback != null) {
            processResultCallback.onFailed(msg);
        }
    }

    @Override
    public void onCanceled() {
        if (processResultCallback != null) {
            processResultCallback.onCanceled();
        }
    }

    /**
     * Unlike the download notification, this one is not marked ongoing.
     */
    protected NotificationCompat.Builder createNotificationBuilder() {
        return new NotificationCompat.Builder(context.getApplicationContext())
                .setSmallIcon(R.mipmap.version_update_app_logo);
    }
}
