/*
 * Shows download progress in one status-bar notification and passes download results on to the
 * option's result callback. The superclass obtains the listener from getDownloadListener: onStart
 * posts a "preparing" notification, and onProgress goes through updateProgress, which redraws at
 * most about once a second plus once at completion. Completion, failure and cancel each remove the
 * notification. The fields lastUpdateTime and lastProgress carry timing and position from one
 * redraw to the next, so speed and remaining time can be derived. Notifications are ongoing, so
 * they cannot be swiped away, unless the option is cancelable.
 */
package com.xw.lib.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.xw.lib.update.NewVersionInfo;
import com.xw.lib.update.R;

import java.util.Locale;

/**
 * @Describe 带进度条的通知进度显示
 */

public class NotificationProgressAction extends DownloadAction {
    /**
     * Every notification here is posted under this one id, so each update replaces the last one
     * and dismissNotification removes it; PatchProcessImpl posts under the same value 100.
     */
    public static final int NOTIFICATION_ID = 100;

    public NotificationProgressAction(DownLoadOption option) {
        super(option);
        // The manager and the application context are fetched once; the application context builds
        // the notifications and resolves the title string.
        notificationManager = (NotificationManager) option.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        appContext = option.getContext().getApplicationContext();
    }

    private DownloadManager.DownloadListener notificationProgressListener =
            new DownloadManager.DownloadListener() {
                @Override
                public void onStart() {
                    showNotification();
                }

                @Override
                public void onCompleted(String downloadFilePath) {
                    dismissNotification();
                    if (option.getDownloadResultCallback() != null) {
                        option.getDownloadResultCallback().onCompleted(downloadFilePath);
                    }
                }

                @Override
                public void onProgress(long curProgress, long totalProgress) {
                    updateProgress(curProgress, totalProgress);
                }

                @Override
                public void onFailed(Throwable t) {
                    // A null throwable is reported as an empty message, so the callback never
                    // receives a null from this path.
                    onDownFailed(t == null ? "" : t.getMessage());
                }

                @Override
                public void onCanceled() {
                    // The download is cancelled first, then the callback is told, and the
                    // notification is removed last.
                    cancelDownload();
                    if (option.getDownloadResultCallback() != null) {
                        option.getDownloadResultCallback().onCanceled();
                    }
                    dismissNotification();
                }
            };

    @Override
    protected DownloadManager.DownloadListener getDownloadListener() {
        return notificationProgressListener;
    }

    /**
     * Ignoring the update needs no action here.
     */
    @Override
    public void onCancel(NewVersionInfo newVersionInfo) {
    }

    private void onDownFailed(String msg) {
        if (option.getDownloadResultCallback() != null) {
            option.getDownloadResultCallback().onFailed(msg);
        }
        dismissNotification();
    }

    /**
     * Starts at 0, so the first progress event always passes the one-second throttle.
     */
    private long lastUpdateTime = 0;
    /**
     * -1 means there is no earlier sample yet; the first redraw therefore cannot compute a speed
     * and shows the "calculating" text for the remaining time.
     */
    private long lastProgress = -1;

    /**
     * Redraws only when the download has finished or more than 1000 ms have passed since the last
     * redraw. Example: after a redraw at t=5000, events at 5400 and 5900 are dropped and an event
     * at 6001 is drawn. The method is synchronized so the two timing fields stay consistent if
     * events arrive on several threads.
     */
    private synchronized void updateProgress(long curProgress, long totalProgress) {
        long curTime = System.currentTimeMillis();
        if (curProgress == totalProgress || curTime - 1000 > lastUpdateTime) {
            // On the first call this spans from time 0, but lastProgress is still -1 then, so the
            // value is not used for speed.
            long timeSpace = curTime - lastUpdateTime;
            updateNotificationProgress(curProgress, totalProgress, timeSpace);
            lastUpdateTime = curTime;
        }
    }

    private NotificationManager notificationManager;
    private Context appContext;

    private void updateNotificationProgress(long curProgress, long totalProgress, long timeSpace) {
        String remaining = "计算中...";
        double speed = -1;
        if (lastProgress != -1) {
            long deltaProgress = curProgress - lastProgress;
            // The speed is in progress units per millisecond. Example: 500,000 units over 1000 ms
            // gives 500.0.
            speed = (double) deltaProgress / timeSpace;
        }
        lastProgress = curProgress;

        int max, progress;
        // The notification progress bar takes ints, so totals above Integer.MAX_VALUE are scaled
        // to a ratio of MAX_VALUE. Example: with a total of 2×MAX_VALUE and half of it done,
        // progress is about MAX_VALUE/2.
        if (totalProgress > Integer.MAX_VALUE) {
            max = Integer.MAX_VALUE;
            if (curProgress == totalProgress) {
                progress = Integer.MAX_VALUE;
            } else {
                double ratio = (double) curProgress / (double) totalProgress;
                progress = (int) (ratio * Integer.MAX_VALUE);
            }
        } else {
            max = (int) totalProgress;
            progress = (int) curProgress;
        }

        CharSequence percent;
        // At completion the "download complete" text replaces the percentage.
        if (curProgress == totalProgress) {
            percent = "下载完成";
        } else {
            percent = getPercentStr(curProgress, totalProgress);
        }

        // A zero or negative speed, from a stalled or first sample, keeps the placeholder.
        // Otherwise remaining ms = remaining units / speed. Example: 1,000,000 units left at 500
        // per ms gives 2000 ms, shown as "00:00:02".
        if (speed > 0) {
            long time = (long) ((totalProgress - curProgress) / speed);
            remaining = getTimeFormat(time);
        }

        Notification notification =
                createNotificationBuilder()
                        .setProgress(max, progress, false)
                        .setContentTitle(appContext.getString(R.string.version_update_app_name))
                        .setContentText(
                                String.format(Locale.CHINA, "%s        %s", percent, remaining))
                        .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
        lastProgress = curProgress;
    }

    /**
     * Converts milliseconds to HH:MM:SS. Hours do not wrap at 24: 90,061,000 ms gives 90,061 s,
     * then 1 s, 1 min and 25 h, shown as "25:01:01".
     */
    private String getTimeFormat(long time) {
        time = time / 1000;
        long second = time % 60;
        time = time / 60;
        long minute = time % 60;
        time = time / 60;
        long hour = time;

        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Two decimals followed by a percent sign. Example: 1 of 3 gives "33.33%".
     */
    private CharSequence getPercentStr(long curProgress, long totalProgress) {
        double percent = ((double) curProgress / totalProgress) * 100.0;
        return String.format(Locale.CHINA, "%.2f", percent) + "%";
    }

    private void dismissNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private void showNotification() {
        Notification notification = createNotificationBuilder().setContentTitle("准备下载").build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * The notification is ongoing unless the option allows cancelling. The method is protected, so
     * subclasses can change the icon or add options.
     */
    protected NotificationCompat.Builder createNotificationBuilder() {
        return new NotificationCompat.Builder(appContext)
                        .setSmallIcon(R.mipmap.version_update_app_logo)
                        .setOngoing(!option.isCancelable());
    }
}
