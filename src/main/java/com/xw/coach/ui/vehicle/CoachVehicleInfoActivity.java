/*
 * Adapts the shared vehicle detail screen for the coach app. Two factories build its launch Intent
 * from either a whole Vehicle or only an id. getFunctions swaps the real-time location entry for
 * one that opens the coach map screen, keeping REAL_LOCATION's title and icon.
 */
package com.xw.coach.ui.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.ui.Function;
import com.zalvino.ui.vehicle.details.ui.VehicleFunction;
import com.zalvino.ui.vehicle.details.ui.VehicleInfoActivity;

public class CoachVehicleInfoActivity extends VehicleInfoActivity {

    /**
     * The Vehicle goes into the extras under KEY_VEHICLE, so it must be a type an Intent can
     * carry.
     */
    public static Intent newIntent(Context context, Vehicle vehicle) {
        Intent intent = new Intent(context, CoachVehicleInfoActivity.class);
        intent.putExtra(KEY_VEHICLE, vehicle);
        return intent;
    }

    /**
     * 只传入车辆ID也可以
     */
    public static Intent newIntent(Context context, int vehicleId) {
        Intent intent = new Intent(context, CoachVehicleInfoActivity.class);
        intent.putExtra(KEY_VEHICLE_ID, vehicleId);
        return intent;
    }

    @Override
    protected Function[] getFunctions() {
        //实时位置指向教练端的地图界面
        return new Function[]{
                new CoachVehicleMapFunction(), VehicleFunction.TEACH_TRACK, VehicleFunction.LIVE_VIDEO};
    }

    /**
     * Only the destination differs from REAL_LOCATION: the Intent comes from
     * CoachVehicleMapActivity.newRealTimeIntent.
     */
    public class CoachVehicleMapFunction implements Function {
        @Override
        public String getTitle() {
            return VehicleFunction.REAL_LOCATION.getTitle();
        }

        @Override
        public int getResId() {
            return VehicleFunction.REAL_LOCATION.getResId();
        }

        @Override
        public Class<? extends Activity> getActivity() {
            return CoachVehicleMapActivity.class;
        }

        @Override
        public Intent getActivityIntent(Context context, Vehicle vehicle) {
            return CoachVehicleMapActivity.newRealTimeIntent(context, vehicle);
        }
    }
}
