/*
 * A result callback that installs a downloaded file and reports failure or cancellation with a
 * short toast.
 */
package com.xw.lib.install;

import android.content.Context;
import android.widget.Toast;

import com.xw.lib.ProcessResultCallback;
import com.xw.lib.update.NewVersionInfo;

public class InstallProcessImpl implements ProcessResultCallback {
    private Context context;
    public InstallProcessImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted(String downloadFilePath) {
        // The path must not be null. Only names ending in ".apk", in any letter case, are
        // installed; a ".patch" file or any other name is silently ignored.
        if (downloadFilePath.toLowerCase().endsWith(NewVersionInfo.UpgradeType.TOTAL.suffix)) {
            install(downloadFilePath);
        }
    }

    private void install(String downloadFilePath) {
        ApkHelper.install(context, downloadFilePath);
    }

    @Override
    public void onFailed(String msg) {
        // Concatenating with "" makes a null message show as the text "null" instead of failing.
        Toast.makeText(context, ""+msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCanceled() {
        Toast.makeText(context, "取消下载", Toast.LENGTH_SHORT).show();
    }
}
