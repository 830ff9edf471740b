/*
 * Static helpers for an MD5 hex digest, this app's package info and version name, the device brand
 * and model, and dp-to-pixel conversion.
 */
package com.xw.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用信息与常用计算
 */
public class AppUtil {

    /**
     * MD5摘要的十六进制字符串
     *
     * @param upperCase true为大写，false为小写
     */
    public static String md5(boolean upperCase, String text) {
        try {
            // Text is encoded as UTF-8 before hashing, so non-ASCII input hashes the same as in
            // other UTF-8 MD5 implementations.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending; each of the 16
                // digest bytes becomes exactly two hex digits, giving 32 characters.
                sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both checked exceptions arise only if MD5 or UTF-8 is unavailable, so they are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked, so callers never
            // receive null.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /** 设备品牌和型号，如 "Xiaomi MI 6" */
    public static String getDeviceBrandAndModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 is 5.0, giving 5 rather than 4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
