/*
 * Handles the result of an update download by file type. A full package goes to InstallProcessImpl
 * and a patch goes to PatchProcessImpl, which is given the same installer. Failure and cancel go
 * to the installer. The package name defaults to the app's own when none is given.
 */
package com.xw.lib.download;

import android.content.Context;
import android.text.TextUtils;

import com.xw.lib.ProcessResultCallback;
import com.xw.lib.install.InstallProcessImpl;
import com.xw.lib.install.PatchProcessImpl;
import com.xw.lib.update.NewVersionInfo;

public class DownloadProcessResultImpl implements ProcessResultCallback {

    private InstallProcessImpl installAction;
    private Context context;
    private PatchProcessImpl patchProcess;
    private String packageName;//apkPackageName

    public DownloadProcessResultImpl(Context context, String pkgName) {
        this.context = context;
        if (!TextUtils.isEmpty(pkgName)) {
            packageName = pkgName;
        } else {
            packageName = context.getPackageName();
        }
        installAction = new InstallProcessImpl(context);
        patchProcess = new PatchProcessImpl(context, packageName, installAction);
    }

    @Override
    public void onCompleted(String absPath) {
        // The path is lowercased before the suffix check. A path that matches neither type is
        // reported as a failure instead of being installed.
        if (absPath.toLowerCase().endsWith(NewVersionInfo.UpgradeType.TOTAL.suffix)) {//完整更新
            installAction.onCompleted(absPath);
        } else if (absPath.toLowerCase().endsWith(NewVersionInfo.UpgradeType.PATCH.suffix)) {//增量更新
            patchProcess.onCompleted(absPath);
        } else {//下载包不符合规范！
            onFailed("更新包不符");
        }
    }

    @Override
    public void onFailed(String msg) {
        installAction.onFailed(msg);
    }

    @Override
    public void onCanceled() {
        installAction.onCanceled();
    }

    /**
     * Forwarded only to the patch process. DialogProgressAction calls this when the user moves the
     * download to the background.
     */
    public void setBackground(boolean background) {
        patchProcess.setBackground(background);
    }
}
