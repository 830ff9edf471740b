/**
 * Stand-in for the AMap location SDK's AMapLocationClient (a device). The device's position is
 * the system property "amap.location" ("latitude,longitude"), by default 30.274100,120.155100.
 * After startLocation it reports that fix asynchronously on the main looper: once, or every
 * interval until stopLocation when the option asks for repeated fixes.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String[] setting = System.getProperty("amap.location", "30.274100,120.155100").split(",");
            lastLocation = new AMapLocation(Double.parseDouble(setting[0].trim()), Double.parseDouble(setting[1].trim()));
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(lastLocation);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
