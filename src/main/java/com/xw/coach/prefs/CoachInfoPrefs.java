/*
 * Stores the logged-in coach as one JSON string in private SharedPreferences and reads it back. A
 * lazily built singleton shares one Gson instance between saving and reading.
 */
package com.xw.coach.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.xw.coach.AppModel;
import com.xw.coach.bean.Coach;

/**
 * 教练信息store
 */

public class CoachInfoPrefs {

    private static final String PREFERENCE_NAME = "bus__user_info_prefs";

    private static final String PERSONAL_INFO = "bus__user_info";

    private static CoachInfoPrefs instance = null;

    private final SharedPreferences prefs;

    private static Gson gson;

    /**
     * Creates the instance and the shared Gson together under the class lock, so any caller
     * holding an instance can rely on gson being set.
     */
    public static synchronized CoachInfoPrefs getInstance() {
        if (null == instance) {
            instance = new CoachInfoPrefs(AppModel.app());
            gson = new Gson();
        }

        return instance;
    }

    private CoachInfoPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    public void saveCoach(Coach coach) {
        String coachJson = gson.toJson(coach);
        prefs.edit().putString(PERSONAL_INFO, coachJson).apply();
    }

    /**
     * When nothing has been saved, the read returns an empty string, which Gson parses to null, so
     * this returns null before the first saveCoach.
     */
    public Coach getCoach() {
        String perInfo = prefs.getString(PERSONAL_INFO, "");
        return gson.fromJson(perInfo, Coach.class);
    }

}
