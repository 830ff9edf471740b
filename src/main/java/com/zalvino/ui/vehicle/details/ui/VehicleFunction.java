/*
 * Built-in vehicle function entries, each pairing a title, a mipmap icon and an Activity class.
 * getActivityIntent picks the launch route for each constant: three use the target Activity's own
 * factory, and the rest fall back to a plain Intent that carries the whole Vehicle.
 */
package com.zalvino.ui.vehicle.details.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.ui.live.LiveVideoActivity;
import com.zalvino.ui.vehicle.details.ui.map.TeachTrackPickerActivity;
import com.zalvino.ui.vehicle.details.ui.map.VehicleLocationMapActivity;
import com.zalvino.ui.vehicle.details.ui.media.VehicleMediaActivity;

public enum VehicleFunction implements Function {
    REAL_LOCATION("实时位置", R.mipmap.vehicle_function_place, VehicleLocationMapActivity.class),
    TEACH_TRACK("教学轨迹", R.mipmap.vehicle_function_track, TeachTrackPickerActivity.class),
    LIVE_VIDEO("实时视频", R.mipmap.vehicle_function_livevideo, LiveVideoActivity.class),
    /**
     * A null Activity class makes getActivityIntent return null for this entry, so callers must
     * handle a missing Intent.
     */
    TEACH_ANALYSIS("教学分析", R.mipmap.vehicle_function_teach, null),

    DRIVE_VIDEO("行车影像", R.mipmap.vehicle_function_video, VehicleMediaActivity.class);

    private String title;
    private int resId;
    private Class<? extends Activity> activity;

    VehicleFunction(String title, int resId, Class<? extends Activity> activity) {
        this.title = title;
        this.resId = resId;
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public Class<? extends Activity> getActivity() {
        return activity;
    }

    @Override
    public Intent getActivityIntent(Context context, Vehicle vehicle) {
        Intent intent = null;
        switch (this) {
            case REAL_LOCATION:
                intent = VehicleLocationMapActivity.newRealTimeIntent(context, vehicle);
                break;
            case DRIVE_VIDEO:
                intent = VehicleMediaActivity.actionView(context, vehicle.vehicleId);
                break;
            case LIVE_VIDEO:
                intent = LiveVideoActivity.actionView(context, vehicle.deviceId, vehicle.platNo);
                break;
            default:
                if (activity != null) {
                    intent = new Intent(context, activity);
                    // The extra key is the simple class name "Vehicle", which the receiving
                    // Activity must use to read it back.
                    intent.putExtra(Vehicle.class.getSimpleName(), vehicle);
                }
                break;
        }
        return intent;
    }
}
