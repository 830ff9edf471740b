/*
 * Starts a version check through XWUpdateManager, passing the caller's listener or, when that is
 * null, one whose callbacks do nothing.
 */
package com.xw.coach.ui;

import android.content.Context;

import com.xw.lib.update.DisplayInfoUpdateImpl;
import com.xw.lib.update.XWUpdateManager;

public class UpdateHelper {
    /**
     * 创建一个版本检查入口
     */
    public static void checkUpdate(Context context, DisplayInfoUpdateImpl.OnCheckListener checkListener){
        // Callers that do not need the outcome, such as MainActivity, pass null and get this no-op
        // listener instead.
        if (checkListener == null){
            //提供一个默认的实现
            checkListener = new DisplayInfoUpdateImpl.OnCheckListener() {
                @Override
                public void onCheckStarted() {

                }

                @Override
                public void onNoNewVersion(int currentVersionCode, String currentVersionName) {

                }

                @Override
                public void onCheckCompleted() {

                }
            };
        }
        XWUpdateManager.getInstance().checkUpdate(context, checkListener);
    }
}
