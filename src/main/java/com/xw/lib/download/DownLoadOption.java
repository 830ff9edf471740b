/*
 * Holds mutable, chainable settings for one download: the target directory and optional file name,
 * break-point resume, whether the user may cancel or move the download to the background, the
 * context and a result callback. Each setter returns the same object, so calls can be chained.
 * copyFrom gives a shallow field-by-field copy, so the context and callback objects stay shared
 * with the original.
 */
package com.xw.lib.download;

import android.Manifest;
import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.xw.lib.ProcessResultCallback;

public class DownLoadOption implements Cloneable {

    private boolean isBreakMode = false;//断点续传
    private boolean cancelable = true;//可否取消
    /**
     * Holds a directory only. DownloadAction joins it with the file name using File.separator.
     */
    private String apkPath = null;//下载目录
    /**
     * When this is null, DownloadAction derives a file name from the version info.
     */
    private String apkName = null;//下载文件名称
    private boolean enableBackground = true;//后台下载 是否启用
    private Context context = null;
    private ProcessResultCallback downloadResultCallback = null;//命令结果回调

    public DownLoadOption(Context context, @RequiresPermission(Manifest.permission_group.STORAGE) String apkPath) {
        this.context = context;
        this.apkPath = apkPath;
    }

    public boolean isBreakMode() {
        return isBreakMode;
    }

    public DownLoadOption setBreakMode(boolean breakMode) {
        isBreakMode = breakMode;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DownLoadOption setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public String getApkPath() {
        return apkPath;
    }

    public DownLoadOption setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }


    public boolean isEnableBackground() {
        return enableBackground;
    }

    public DownLoadOption setEnableBackground(boolean enableBackground) {
        this.enableBackground = enableBackground;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public DownLoadOption setContext(Context context) {
        this.context = context;
        return this;
    }

    public ProcessResultCallback getDownloadResultCallback() {
        return downloadResultCallback;
    }

    public DownLoadOption setDownloadResultCallback(ProcessResultCallback downloadResultCallback) {
        this.downloadResultCallback = downloadResultCallback;
        return this;
    }

    public String getApkName() {
        return apkName;
    }

    public DownLoadOption setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }


    /**
     * 拷贝一份新的，失败时返回 null
     */
    public static DownLoadOption copyFrom(DownLoadOption option) {
        // The result stays null if cloning throws. The class implements Cloneable, so Object.clone
        // is permitted here.
        DownLoadOption result = null;
        try {
            result = (DownLoadOption) option.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Copies field values only. Later setter calls on either copy do not affect the other,
        // while the referenced context and callback objects stay shared.
        return super.clone();
    }
}
