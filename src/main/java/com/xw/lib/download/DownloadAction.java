/*
 * Serves as the base for download front ends. When the user confirms an update, onConfirm works
 * out the target path, applies forced-update restrictions to the shared option and starts the
 * download, unless a matching file is already on disk. Every outcome is reported through the
 * listener the subclass supplies, including the already-downloaded and already-running cases. The
 * running task is kept so that cancelDownload can stop it.
 */
package com.xw.lib.download;

import com.xw.lib.api.FileProgressAsyncTask;
import com.xw.lib.install.SHA1Util;
import com.xw.lib.update.DisplayInfoUpdateImpl;
import com.xw.lib.update.NewVersionInfo;

import java.io.File;
import java.io.IOException;

public abstract class DownloadAction implements DisplayInfoUpdateImpl.OnClickAction {

    /**
     * 基本参数
     */
    protected DownLoadOption option;

    protected DownloadAction(DownLoadOption option) {
        this.option = option;
    }

    private FileProgressAsyncTask fileProgressAsyncTask;

    @Override
    public void onConfirm(NewVersionInfo newVersionInfo) {

        if (option.getApkName() == null) {
            String defaultFileName = getDefaultFileName(newVersionInfo);
            // Rejects derived names that are empty, "." or "..", or that contain a directory part,
            // so the file lands directly in the apk directory.
            if (!isPlainFileName(defaultFileName)) {
                getDownloadListener().onFailed(new IllegalArgumentException("更新包名称不符"));
                return;
            }
            installPath = option.getApkPath() + File.separator + defaultFileName;
        } else {
            installPath = option.getApkPath() + File.separator + option.getApkName();
        }
        // This must come before downloadApk, so that subclasses building their UI on the start
        // event see the forced-update settings.
        if (newVersionInfo.isForceUpdate()) {
            option.setCancelable(false);
            option.setEnableBackground(false);
        }
        downloadApk(newVersionInfo);
    }

    private String installPath;

    private void downloadApk(NewVersionInfo newVersionInfo) {
        // A verified file skips the network and is reported as completed straight to the subclass
        // listener, without touching the downloading list.
        if (isAlready(installPath, newVersionInfo)) {
            getDownloadListener().onCompleted(installPath);
            return;
        }
        fileProgressAsyncTask = DownloadManager.downloadApk(newVersionInfo.getUrl(), installPath, option.isBreakMode(), getDownloadListener());
        if (fileProgressAsyncTask == null) {//下载存在
            getDownloadListener().onFailed(new IllegalArgumentException("已经在下载了"));
        }
    }


    /**
     * true 下载过了
     *
     * @param filePath       apk保存地址
     * @param newVersionInfo 版本信息
     */
    private boolean isAlready(String filePath, NewVersionInfo newVersionInfo) {
        File file = new File(filePath);
        boolean isWhole = false;
        if (file.exists()) {
            // Reads the version info saved by the previous call, before this call overwrites it.
            String saveInfo = SPDownload.getInfoString(option.getContext());
            try {
                String sha1 = SHA1Util.sumFile(filePath);
                if (sha1.equals(newVersionInfo.getFileKey())) {
                    isWhole = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 文件不完整且版本信息已变化时删除旧文件
            if (!isWhole && !newVersionInfo.toString().equals(saveInfo)) {
                file.delete();
            }
        }
        SPDownload.saveInfoString(option.getContext(), newVersionInfo.toString());
        // A missing file, an unreadable file or a hash mismatch all give false. A partial file is
        // kept when the version info matches the saved one.
        return isWhole;
    }

    /**
     * 取消下载
     */
    protected void cancelDownload() {
        if (fileProgressAsyncTask != null) {
            fileProgressAsyncTask.cancel(true);
        }
    }

    /**
     * 返回默认名称：名称-V版本号-类型.后缀
     */
    private String getDefaultFileName(NewVersionInfo newVersionInfo) {
        StringBuffer buffer = new StringBuffer();
        String name = newVersionInfo.getApkName();
        buffer.append(name.trim()).append("-");
        if (!newVersionInfo.getVersionName().toUpperCase().startsWith("V")) {
            buffer.append("V");
        }
        buffer.append(newVersionInfo.getVersionName()).append("-");
        buffer.append(newVersionInfo.getType());
        // For example, name "App ", version "1.2" and type "beta" give "App-V1.2-beta", followed
        // by the upgrade type's suffix unless the lowercased text already ends with it.
        if (!buffer.toString().toLowerCase().endsWith(newVersionInfo.getUpgradeType().suffix)) {
            buffer.append(newVersionInfo.getUpgradeType().suffix);
        }
        return buffer.toString();
    }

    /**
     * true 名称为单独的文件名，不含目录部分
     */
    private static boolean isPlainFileName(String name) {
        return !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    protected abstract DownloadManager.DownloadListener getDownloadListener();

}
