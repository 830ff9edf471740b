/*
 * Saves and reads a single string under a fixed key in a private SharedPreferences file named
 * "downloadSp".
 */
package com.xw.lib.download;

import android.content.Context;
import android.content.SharedPreferences;

public class SPDownload {
    private static final String SP_NAME = "downloadSp";
    private static final String KEY_INFO = "newVersionInfo";

    public static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveInfoString(Context context, String value) {
        // apply() writes to disk in the background, and the value can be read back at once.
        getSP(context).edit().putString(KEY_INFO, value).apply();
    }

    public static String getInfoString(Context context) {
        // Returns null when nothing has been saved yet.
        return getSP(context).getString(KEY_INFO, null);
    }
}
