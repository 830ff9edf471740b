/*
 * Provides a static entry point for starting file downloads and keeps one process-wide list of the
 * URLs currently downloading. downloadApk refuses a URL already in the list by returning null.
 * Otherwise it asks UpdateModel for a plain or resumable download and wraps the caller's listener
 * in BaseDownloadListener. That wrapper adds the URL when the start event arrives and removes it
 * on completion, failure or cancel, before passing each event on.
 */
package com.xw.lib.download;

import com.xw.lib.api.FileProgressAsyncTask;
import com.xw.lib.api.FileProgressCallback;
import com.xw.lib.api.UpdateModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {
    /**
     * 正在下载的url链接
     */
    public static List<String> downloadingUrls = new CopyOnWriteArrayList<>();


    public static boolean isDownloading(String downloadUrl) {
        return downloadingUrls.contains(downloadUrl);
    }

    /**
     * 添加下载的url链接
     *
     * @return false：没添加成功，存在
     */
    protected static boolean addDownloading(String downloadUrl) {
        if (!downloadingUrls.contains(downloadUrl)) {
            downloadingUrls.add(downloadUrl);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return true：删除了
     */
    protected static boolean removeDownloading(String downloadUrl) {
        if (downloadingUrls.contains(downloadUrl)) {
            downloadingUrls.remove(downloadUrl);
            return true;
        }
        return false;
    }

    /**
     * The URL enters the list only when the wrapper sees onStart, so this check covers downloads
     * that have already started.
     */
    public static FileProgressAsyncTask downloadApk(String downLoadUrl, String path, boolean isBreakPoint, DownloadListener downloadListener) {
        if (isDownloading(downLoadUrl)) {
            return null;
        } else {
            // isBreakPoint selects UpdateModel's resumable download over the plain one. Both
            // receive a wrapper, so the list is updated whatever the caller's listener does.
            return isBreakPoint ?
                    UpdateModel.model().downloadPointFile(downLoadUrl, path, new BaseDownloadListener(downLoadUrl, downloadListener)) :
                    UpdateModel.model().downloadFile(downLoadUrl, path, new BaseDownloadListener(downLoadUrl, downloadListener));
        }
    }

    public static FileProgressAsyncTask downloadApk(String downLoadUrl, String path, DownloadListener downloadListener) {
        return downloadApk(downLoadUrl, path, false, downloadListener);
    }

    public static FileProgressAsyncTask downloadBreakPointApk(String downLoadUrl, String path, DownloadListener downloadListener) {
        return downloadApk(downLoadUrl, path, true, downloadListener);
    }

    public interface DownloadListener extends FileProgressCallback {
    }

    /**
     * Passes every event on to an optional inner listener. When the inner listener is null, the
     * list is still kept up to date.
     */
    protected static class BaseDownloadListener implements DownloadListener {

        private DownloadListener downloadListener;
        private String downloadUrl;

        public BaseDownloadListener(String downloadUrl, DownloadListener downloadListener) {
            this.downloadListener = downloadListener;
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void onStart() {
            // addDownloading ignores a URL that is already listed, and removeDownloading ignores
            // one that is missing, so repeated events leave the list consistent.
            addDownloading(downloadUrl);
            if (downloadListener != null) {
                downloadListener.onStart();
            }
        }

        @Override
        public void onCompleted(String absPath) {
            removeDownloading(downloadUrl);
            if (downloadListener != null) {
                downloadListener.onCompleted(absPath);
            }
        }

        @Override
        public void onProgress(long read, long total) {
            if (downloadListener != null) {
                downloadListener.onProgress(read, total);
            }
        }

        @Override
        public void onFailed(Throwable t) {
            removeDownloading(downloadUrl);
            if (downloadListener != null) {
                downloadListener.onFailed(t);
            }
        }

        @Override
        public void onCanceled() {
            removeDownloading(downloadUrl);//取消删除下载列表
            if (downloadListener != null) {
                downloadListener.onCanceled();
            }
        }
    }
}
