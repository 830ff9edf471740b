package com.xw.lib.api;

/**
 * Receives download events; onProgress gets the bytes written so far and the expected total size.
 */
public interface FileProgressCallback {
    void onProgress(long downloadLen, long fileSize);
    void onCompleted(String path);
    void onFailed(Throwable error);
    void onStart();
    void onCanceled();
}
