/*
 * Declares two hooks for an implementation to supply: toLoginActivity, which takes an Activity,
 * and tokenRenewal.
 */
package com.xw.common;

import android.app.Activity;

public interface AppExt{
    void toLoginActivity(Activity activity);
    void tokenRenewal();
}
