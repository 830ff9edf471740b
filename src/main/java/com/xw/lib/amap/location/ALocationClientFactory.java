/*
 * Builds AMap location options and clients. The default option asks for continuous high-accuracy
 * fixes every two seconds, with addresses. The once option is the same but stops after one fix.
 * createLocationClient wires an option and a listener to a new client built on the application
 * context.
 */
package com.xw.lib.amap.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Creates AMap location clients and their options.
 */
public class ALocationClientFactory {
    /** 默认定位间隔（毫秒） */
    private static final long DEFAULT_INTERVAL = 2000;

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private ALocationClientFactory() {
    }

    /**
     * 持续定位：高精度，返回地址
     */
    public static AMapLocationClientOption createDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setInterval(DEFAULT_INTERVAL);
        return option;
    }

    /**
     * 单次定位：高精度，返回地址
     */
    public static AMapLocationClientOption createOnceOption() {
        // Starts from the default option, so both share the mode and address settings; the
        // two-second interval is still set.
        AMapLocationClientOption option = createDefaultOption();
        option.setOnceLocation(true);
        return option;
    }

    public static AMapLocationClient createLocationClient(Context context, AMapLocationClientOption option, AMapLocationListener listener) {
        // Uses the application context, so the client does not keep the caller's Activity.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(option);
        client.setLocationListener(listener);
        return client;
    }
}
