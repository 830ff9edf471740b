/*
 * Receives either a converted location result or a failure notice.
 */
package com.xw.lib.amap;

public interface LocationCallback {
    void onLocationReceived(LocationResult location);
    void onLocationRequestFailed();
}
