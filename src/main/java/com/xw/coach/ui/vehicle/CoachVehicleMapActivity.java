/*
 * Shows the coach's vehicle on the shared location map in real-time mode. It narrows the function
 * buttons to three and loads fences for the coach's main school path. Results are forwarded to the
 * parent's onGetFenceSuccess and failures to onGetFenceError.
 */
package com.xw.coach.ui.vehicle;

import android.content.Context;
import android.content.Intent;

import com.xw.coach.AppModel;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.entity.VehicleFence;
import com.zalvino.ui.vehicle.details.enums.FencePurpose;
import com.zalvino.ui.vehicle.details.ui.Function;
import com.zalvino.ui.vehicle.details.ui.VehicleFunction;
import com.zalvino.ui.vehicle.details.ui.map.VehicleLocationMapActivity;

import java.util.List;

public class CoachVehicleMapActivity extends VehicleLocationMapActivity {

    /**
     * 创建一个启动车辆实时位置界面的Intent
     */
    public static Intent newRealTimeIntent(Context context, Vehicle vehicle) {
        Intent intent = new Intent(context, CoachVehicleMapActivity.class);
        // These are the extras the coach detail screen starts this map with: REAL_TIME under
        // KEY_MODE and the vehicle under KEY_DATA.
        intent.putExtra(KEY_MODE, REAL_TIME);
        intent.putExtra(KEY_DATA, vehicle);
        return intent;
    }

    @Override
    protected Function[] getFunctions() {
        return new Function[]{
                VehicleFunction.TEACH_TRACK, VehicleFunction.LIVE_VIDEO,
                VehicleFunction.DRIVE_VIDEO};
    }

    @Override
    protected void getFences() {
        //获取围栏
        String orgPath = "" + CoachInfoPrefs.getInstance().getCoach().mainSchoolPath;
        AppModel.model().getFenceByPath(orgPath, FencePurpose.ALL, new ErrorSubscriber<List<VehicleFence>>() {
            @Override
            protected void onError(ApiException ex) {
                onGetFenceError(ex);
            }

            // Nothing to do on completion; the fence list is handled in onNext.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(List<VehicleFence> vehicleFences) {
                onGetFenceSuccess(vehicleFences);
            }
        });
    }
}
