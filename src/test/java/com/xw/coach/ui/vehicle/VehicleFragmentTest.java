/*
 * Opens 我的车辆 through Vehicles.openList and checks the list: four rows, the first row's plate,
 * state, speed, time and address, and a pull-to-refresh cycle that keeps the count at four. It
 * then taps the last vehicle, 粤A4567学, and expects the same activity to remain, with the toast
 * 该车辆未绑定设备.
 */
package com.xw.coach.ui.vehicle;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleFragmentTest {
    @Test
    public void myVehiclesListsTheCoachsVehiclesAndRefreshes() throws Exception {
        Activity list = Vehicles.openList();
        RecyclerView rv = list.findViewById(R.id.rv_vehicle);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Child 0 is the first row only while the list is at the top, which holds right after
        // opening.
        final View row = rv.getChildAt(0);
        assertEquals("粤A1234学", text(row, R.id.tv_plate));
        assertEquals("启动", text(row, R.id.tv_vehicle_state));
        assertEquals("25.00km/h", text(row, R.id.tv_speed));
        assertFalse(text(row, R.id.tv_time).isEmpty());
        until(() -> "23.170000,113.418200".equals(text(row, R.id.tv_address)));

        TwinklingRefreshLayout refresh = list.findViewById(R.id.lay_refresh);
        // Child 1 of the refresh layout is taken as its header; the header going from VISIBLE to
        // GONE marks the end of the refresh.
        View header = refresh.getChildAt(1);
        refresh.startRefresh();
        assertEquals(View.VISIBLE, header.getVisibility());
        until(() -> header.getVisibility() == View.GONE);
        assertEquals(4, rv.getAdapter().getItemCount());

        // Vehicles.find matches only shown TextViews, so the fourth row is scrolled into view and
        // laid out by idling before it is tapped.
        rv.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves that no new screen opened.
        assertSame(list, Vehicles.tap(list, "粤A4567学"));
        assertEquals("该车辆未绑定设备", ShadowToast.getTextOfLatestToast());
    }
}
