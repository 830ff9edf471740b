/*
 * Checks a fixed set of five runtime permissions and requests, in one call, only those not yet
 * granted. The caller handles the answer in onRequestPermissionsResult by matching REQUEST_CODE.
 * The returned flag tells whether a request was started at all.
 */
package com.xw.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class AppPermission {
    /** 申请结果在 onRequestPermissionsResult 中以此请求码返回 */
    public static final int REQUEST_CODE = 256;

    /** 应用用到的运行时权限 */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };

    /**
     * 申请所有未授予的权限
     *
     * @return 是否发起了申请
     */
    public static boolean requestAllUnGrantedPermission(Activity activity) {
        List<String> unGranted = new ArrayList<>();
        // Each permission is checked on its own, so already granted ones are not asked for again.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                unGranted.add(permission);
            }
        }
        if (unGranted.isEmpty()) {
            // With everything granted no request is made, so no result callback arrives.
            return false;
        }
        // Only the missing names are passed; if only CAMERA is denied, the request contains just
        // CAMERA.
        ActivityCompat.requestPermissions(activity, unGranted.toArray(new String[unGranted.size()]), REQUEST_CODE);
        return true;
    }
}
