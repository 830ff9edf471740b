/*
 * Runs the app update check and feeds its result into the download and install steps. A single
 * shared instance keeps the last RequestCheckOption and HTTP headers; config stores them, and the
 * check methods read or overwrite them. The Context-based checkUpdate picks the stored option or
 * builds a default from string resources, derives a DownLoadOption from it, and wraps a dialog or
 * notification progress action in a DisplayInfoUpdateImpl that serves as the CheckUpdateCallback.
 * The option-based checkUpdate sends the option and headers through UpdateModel and relays the
 * subscriber's events to that callback, while static helpers verify an APK's SHA-1, start a
 * download and hand a file to the installer.
 */
package com.xw.lib.update;

import android.content.Context;
import android.os.Environment;

import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.xw.lib.ContextUtil;
import com.xw.lib.api.FileProgressAsyncTask;
import com.xw.lib.api.HeaderMap;
import com.xw.lib.api.UpdateModel;
import com.xw.lib.download.DialogProgressAction;
import com.xw.lib.download.DownLoadOption;
import com.xw.lib.download.DownloadManager;
import com.xw.lib.download.DownloadProcessResultImpl;
import com.xw.lib.download.NotificationProgressAction;
import com.xw.lib.install.ApkHelper;
import com.xw.lib.install.SHA1Util;

import java.io.IOException;

/***
 * 说明: 用于检查应用更新的类
 */
public class XWUpdateManager {
    /**
     * Shared by every caller of getInstance, so the option and headers set by config persist
     * across callers.
     */
    private static XWUpdateManager instance;
    private RequestCheckOption requestCheckOption;
    private HeaderMap headers;

    private XWUpdateManager() {

    }

    /**
     * 获得一个配置实例
     */
    public static XWUpdateManager getInstance() {
        // Creates the instance lazily; the second null check inside the lock stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (XWUpdateManager.class) {
                if (instance == null) {
                    instance = new XWUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 校验APK文件
     *
     * @param apkPath 下载完没合并的apk文件
     * @param sha1    正确的sha1值
     */
    public static boolean checkApkSha1(String apkPath, final String sha1) {
        // Returns true only when sha1 is non-null and equals the computed file hash as an exact,
        // case-sensitive string; a null sha1, a mismatch or an IOException while reading all give
        // false.
        try {
            String sumSha1 = SHA1Util.sumFile(apkPath);
            if (sha1 != null && sha1.equals(sumSha1)) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 安装APK
     */
    public static void install(Context ctx, String apkPath) {
        ApkHelper.install(ctx, apkPath);
    }

    private static String getDefaultPath(Context context) {
        String path;
        // Prefers the app-specific external files directory; when that returns null, as when
        // shared storage is unavailable, it falls back to the root of shared external storage.
        if (context.getExternalFilesDir(null) != null) {
            path = context.getExternalFilesDir(null).getPath();
        } else {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        return path;
    }

    /**
     * 获得默认配置
     *
     * @return URL使用string中定义的 ver_code根据ContextUtil.getVersionCode()生成 breakpoint默认为true
     * saveapk_path路径在getExternalFilesDir设备没有外部存储空间是路径为空,所以用另一种方法<br/>
     * package_name 包名
     */
    public static RequestCheckOption getDefaultOption(Context context) {
        RequestCheckOption requestCheckOption = new RequestCheckOption(context.getString(R.string.update_url));
        // The app type is added only when the resource is all digits, e.g. "3" becomes 3;
        // otherwise it is left out and getAppType on this option would throw. A digit string too
        // large for an int makes Integer.valueOf throw NumberFormatException.
        if (context.getString(R.string.update_app_type).matches("\\d+")) {
            requestCheckOption.addAppType(Integer.valueOf(context.getString(R.string.update_app_type)));
        }
        requestCheckOption.addType(context.getString(R.string.update_type));
        requestCheckOption.addVersionCode(ContextUtil.getVersionCode(context));
        requestCheckOption.setBreakPoint(true);
        String installApkPath = getDefaultPath(context);
        requestCheckOption.setSaveApkPath(installApkPath);
        requestCheckOption.setPackageName(context.getPackageName());
        return requestCheckOption;
    }

    /**
     * 下载APK
     *
     * @param url          下载路径
     * @param path         保存路径
     * @param downListener 下载监听器
     */
    public static FileProgressAsyncTask download(String url, String path,
                                                 DownloadManager.DownloadListener downListener) {
        // Delegates with resume mode off.
        return download(url, path, false, downListener);
    }

    /**
     * 下载APK
     *
     * @param url          下载路径
     * @param path         保存路径
     * @param isBreak      是否断点
     * @param downListener 下载监听器
     */
    public static FileProgressAsyncTask download(String url, String path, boolean isBreak,
                                                 DownloadManager.DownloadListener downListener) {
        return DownloadManager.downloadApk(url, path, isBreak, downListener);
    }

    public RequestCheckOption getRequestCheckOption() {
        return requestCheckOption;
    }

    /**
     * 保存配置供以后调用
     */
    public void config(RequestCheckOption requestCheckOption) {
        // Passing null here also clears any headers set by an earlier config call.
        config(requestCheckOption, null);
    }

    public void config(final RequestCheckOption requestCheckOption, HeaderMap headers) {
        this.requestCheckOption = requestCheckOption;
        this.headers = headers;
    }

    /**
     * 在线检查更新，弹出对话框显示进度
     *
     * @param onCheckListener 业务监听器(可为null)
     */
    public void checkUpdate(final Context context, final DisplayInfoUpdateImpl.OnCheckListener onCheckListener) {
        checkUpdate(context, false, onCheckListener);
    }

    /**
     * 检查更新
     *
     * @param option              请求检查更新的选项
     * @param checkUpdateCallback 结果回调(可为null)
     */
    public void checkUpdate(final RequestCheckOption option, final CheckUpdateCallback checkUpdateCallback) {
        // Stored as the current option, so a later Context-based check reuses it instead of the
        // default.
        this.requestCheckOption = option;
        // The headers from the last config call go with the request; each subscriber event is
        // forwarded only when a callback was given.
        UpdateModel.model().postCheckUpdate(option, headers, new ErrorSubscriber<NewVersionInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                if(checkUpdateCallback != null){
                    checkUpdateCallback.onStart();
                }
            }

            @Override
            public void onCompleted() {
                if(checkUpdateCallback != null){
                    checkUpdateCallback.onCompleted();
                }
            }

            // An error is reported as onError followed by onCompleted, so the callback sees
            // completion on both the success and failure paths.
            @Override
            protected void onError(ApiException ex) {
                if(checkUpdateCallback != null){
                    checkUpdateCallback.onError(ex.code, ex.message);
                    checkUpdateCallback.onCompleted();
                }
            }

            @Override
            public void onNext(NewVersionInfo newVersionInfo) {
                if(checkUpdateCallback != null){
                    checkUpdateCallback.onNewVersion(newVersionInfo);
                }
            }
        });
    }

    /**
     * 在线检查更新，以通知栏或对话框显示进度<br/>
     *
     * @param notificationMode 为true时用通知栏显示进度，否则弹出对话框
     * @param onCheckListener  业务监听器(可为null)
     */
    public void checkUpdate(final Context context, final boolean notificationMode, final DisplayInfoUpdateImpl.OnCheckListener onCheckListener) {
        RequestCheckOption requestCheckOption;
        // A configured or previously checked option wins over the resource-based default.
        if (this.requestCheckOption != null) {
            requestCheckOption = this.requestCheckOption;
        } else {
            requestCheckOption = getDefaultOption(context);
        }
        // A configured option may lack a save path; filling it here changes the stored option
        // itself, so later calls see the path too.
        if (requestCheckOption.getSaveApkPath() == null) {
            requestCheckOption.setSaveApkPath(getDefaultPath(context));
        }

        // Download settings follow the option: save directory, resume mode, background permission,
        // and a result handler bound to the option's package name.
        DownLoadOption downLoadOption = new DownLoadOption(context, requestCheckOption.getSaveApkPath())
                .setBreakMode(requestCheckOption.isBreakPoint())
                .setEnableBackground(requestCheckOption.isEnableBackground())
                .setDownloadResultCallback(new DownloadProcessResultImpl(context, requestCheckOption.getPackageName()));


        // Both branches build the same DisplayInfoUpdateImpl and differ only in whether download
        // progress goes to a notification or a dialog.
        if (notificationMode) {
            checkUpdate(requestCheckOption, new DisplayInfoUpdateImpl(context, onCheckListener, new NotificationProgressAction(downLoadOption)));
        } else {
            checkUpdate(requestCheckOption, new DisplayInfoUpdateImpl(context, onCheckListener, new DialogProgressAction(downLoadOption)));
        }

    }


    /**
     * 更新请求方法的回调监听器
     */
    public interface CheckUpdateCallback {
        void onStart();

        void onCompleted();

        /**
         * errCode and message are taken from the ApiException passed to the subscriber.
         */
        void onError(int errCode, String message);

        void onNewVersion(NewVersionInfo newVersionInfo);


    }

    /**
     * 合并APK文件并返回结果回调接口
     */
    public interface MergeResultCallback {
        void onMixStart(String url, String apkPath, String status);

        void onMixProcess(String url, String apkPath, String status, float fileSize);

        void onMixCompleted(String url, String apkPath, String result);

        void onError(String url, String apkPath, String errId, String errMsg);
    }
}
