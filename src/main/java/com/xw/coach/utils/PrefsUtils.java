/*
 * Stores per-account orderings of home-screen items as JSON int arrays in one private
 * SharedPreferences file. Light-training and road-exam orders use separate keys, each built from
 * an enum name and the account.
 */
package com.xw.coach.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xw.coach.AppModel;

public class PrefsUtils {

    private static final String PREF_NAME = "xw_driving_test";

    private static Gson gson = new Gson();

    private static void setString(String key, String value) {
        SharedPreferences mPref = AppModel.app().getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // apply() saves asynchronously and reports no failure.
        mPref.edit().putString(key, value).apply();
    }


    private static String getString(String key, String defValue) {
        SharedPreferences mPref = AppModel.app().getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return mPref.getString(key, defValue);
    }

    public static void saveHomeLightTrainSort(String account, int sorts[]) {
        String str = gson.toJson(sorts);
        // For account "abc" and sorts {3,1,2}, the key is "USER_HOME_ACTIONS_SORTabc" and the
        // value is "[3,1,2]".
        setString(PrefsType.USER_HOME_ACTIONS_SORT.name() + account, str);
    }
    public static int[] getHomeLightTrainSort(String account) {
        String str = getString(PrefsType.USER_HOME_ACTIONS_SORT.name() + account, "");
        // A missing key yields the empty default, which maps to null, so callers must treat null
        // as no saved order.
        return TextUtils.isEmpty(str) ? null : gson.fromJson(str, int[].class);
    }

    public static void saveHomeRoadExamTrainSort(String account, int sorts[]) {
        String str = gson.toJson(sorts);
        // Putting "road_exam" between the prefix and the account keeps this key apart from the
        // light-training one, e.g. "USER_HOME_ACTIONS_SORTroad_examabc".
        setString(PrefsType.USER_HOME_ACTIONS_SORT.name() + "road_exam" + account, str);
    }
    public static int[] getHomeRoadExamTrainSort(String account) {
        String str = getString(PrefsType.USER_HOME_ACTIONS_SORT.name() + "road_exam" + account, "");
        return TextUtils.isEmpty(str) ? null : gson.fromJson(str, int[].class);
    }

    enum PrefsType {
        ALREADY_LOGGED,
        USER_HOME_ACTIONS_SORT,
    }
}
