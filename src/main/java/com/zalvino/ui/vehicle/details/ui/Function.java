/*
 * Contract for a vehicle function entry: a title, an image resource, the target Activity class and
 * the Intent that opens it for a given Vehicle.
 */
package com.zalvino.ui.vehicle.details.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvino.ui.vehicle.details.entity.Vehicle;

public interface Function {
    String getTitle();
    int getResId();

    /**
     * 获取相应的界面
     * @return class extends Activity
     */
    Class<? extends Activity> getActivity();

    /**
     * 获取该功能的开启界面Intent
     */
    Intent getActivityIntent(Context context, Vehicle vehicle);
}
