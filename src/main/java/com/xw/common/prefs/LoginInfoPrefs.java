/*
 * Stores the last login user name and password in a private SharedPreferences file; each
 * getInstance call builds a new wrapper over the same file.
 */
package com.xw.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录账号和密码store
 */
public class LoginInfoPrefs {
    private static final String PREFERENCE_NAME = "common__login_info_prefs";
    private static final String USER_NAME = "common__user_name";
    private static final String PASSWORD = "common__password";

    private final SharedPreferences prefs;

    public static LoginInfoPrefs getInstance(Context context) {
        return new LoginInfoPrefs(context.getApplicationContext());
    }

    private LoginInfoPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getUserName() {
        // Returns an empty string when no user name has been saved.
        return prefs.getString(USER_NAME, "");
    }

    public String getPassword() {
        return prefs.getString(PASSWORD, "");
    }

    public void saveLoginInfo(String userName, String password) {
        // Both values are written in one edit; apply updates memory at once and writes to disk in
        // the background.
        prefs.edit().putString(USER_NAME, userName).putString(PASSWORD, password).apply();
    }

    public void clearPassword() {
        // Only the password is removed: getUserName keeps returning the saved name while
        // getPassword returns an empty string.
        prefs.edit().remove(PASSWORD).apply();
    }
}
