/*
 * Reports a process outcome: result string, error string, or cancellation.
 */
package com.xw.lib;

public interface ProcessResultCallback {
    void onCompleted(String result);
    void onFailed(String error);
    void onCanceled();
}
