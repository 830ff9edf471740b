/*
 * Callback run when the user cancels a progress indicator.
 */
package com.xw.ext.http.retrofit.api;

public interface ProgressCancelListener {
    /**
     * 取消进度
     */
    void onCancelProgress();
}
