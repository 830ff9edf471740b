/*
 * Hosts VehicleFragment in the lay_fragment container of its layout.
 */
package com.xw.coach.ui.vehicle;

import android.os.Bundle;

import com.xw.coach.R;
import com.xw.coach.ui.BaseActivity;

/**
 * 我的车辆：承载车辆列表页 VehicleFragment
 */
public class VehicleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lay_fragment, VehicleFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_vehicle;
    }
}
