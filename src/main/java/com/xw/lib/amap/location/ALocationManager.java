/*
 * Process-wide wrapper around one location client that is built with default options on first
 * access. requestLocationOnce stores a callback, swaps in single-shot options and starts the
 * client. The next update clears that callback before converting the fix into a LocationResult,
 * falling back to the client's last known location when the update is missing or carries a nonzero
 * error code.
 */
package com.xw.lib.amap.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.xw.lib.amap.LocationCallback;
import com.xw.lib.amap.LocationResult;

/**
 * Shared location client that tells a subclass hook and an extra listener about each location
 * update, and a one-time callback about the next one only, in that order.
 */
public class ALocationManager {
    private AMapLocationListener aMapLocationListener;
    private AMapLocationListener baseLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // default notification
            ALocationManager.this.onLocationChanged(amapLocation);

            // extra notification
            if (aMapLocationListener != null) {
                aMapLocationListener.onLocationChanged(amapLocation);
            }

            // location once notification
            if (locationCallback != null) {
                // The callback is cleared before it is invoked, so a callback that calls
                // requestLocationOnce again keeps its new registration, and later updates skip the
                // old one.
                LocationCallback callback = locationCallback;
                locationCallback = null;
                // A zero error code marks a usable fix; otherwise the last known location is
                // tried, and the callback gets a failure only when that is also null.
                if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                    amapLocation = client.getLastKnownLocation();
                }
                if (amapLocation != null) {
                    LocationResult locationResult = new LocationResult();
                    locationResult.adCode = amapLocation.getAdCode();
                    locationResult.latitude = amapLocation.getLatitude();
                    locationResult.longitude = amapLocation.getLongitude();
                    locationResult.province = amapLocation.getProvince();
                    locationResult.city = amapLocation.getCity();
                    locationResult.district = amapLocation.getDistrict();
                    locationResult.street = amapLocation.getStreet();
                    locationResult.number = amapLocation.getStreetNum();
                    locationResult.fullAddress = amapLocation.getAddress();
                    locationResult.addressDescription = amapLocation.getDescription();
                    callback.onLocationReceived(locationResult);
                } else {
                    callback.onLocationRequestFailed();
                }
            }
        }
    };

    /**
     * Empty by default; it runs for every update before the extra listener and the one-time
     * callback.
     */
    protected void onLocationChanged(AMapLocation aMapLocation) {
    }

    private LocationCallback locationCallback = null;
    private AMapLocationClient client;
    private AMapLocationClientOption option;
    private static ALocationManager instance;

    private ALocationManager(Context context) {
        option = ALocationClientFactory.createDefaultOption();
        client = ALocationClientFactory.createLocationClient(
                context, option, baseLocationListener);
    }

    /**
     * The instance is created on the first call only; later calls return it and ignore their
     * context.
     */
    public static ALocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ALocationManager.class) {
                instance = new ALocationManager(context);
            }
        }

        return instance;
    }

    /**
     * Only edits the stored option object; handing options to the client happens in startLocation
     * while the client is not running.
     */
    public void setInterval(long interval){
        if(option != null){
            option.setInterval(interval);
        }
    }

    public AMapLocationClientOption getOption() {
        return option;
    }

    public void setOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setExtraLocationListener(
            AMapLocationListener aMapLocationListener) {
        this.aMapLocationListener = aMapLocationListener;
    }

    public AMapLocationClient getClient() {
        return client;
    }

    /**
     * Options are passed to the client only while it is stopped, so an option set on a running
     * client reaches it only after stopLocation and a restart.
     */
    public void startLocation() {
        if (!client.isStarted()) {
            if (option == null) {
                option = ALocationClientFactory.createDefaultOption();
            }
            client.setLocationOption(option);
            client.startLocation();
        }
        client.startLocation();
    }

    public void stopLocation() {
        if (client.isStarted()) {
            client.stopLocation();
        }
    }

    public void requestLocationOnce(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
        setOption(ALocationClientFactory.createOnceOption());
        startLocation();
    }
}
