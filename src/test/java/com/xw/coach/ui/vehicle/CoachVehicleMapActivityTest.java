/*
 * Drives the real-time position screen of one vehicle through the taps a user makes, via
 * Vehicles.openFunction, and checks what the map activity builds: its fence list, a single vehicle
 * marker and the info panel. The first test hides the panel by tapping it and brings it back by
 * tapping the map centre. The second follows the marker and panel across two polls 12 seconds
 * apart. The fields fences and vehicleMarkerList are read by name through ReflectionHelpers, so
 * renaming them in the activity breaks these tests.
 */
package com.xw.coach.ui.vehicle;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zalvino.ui.vehicle.details.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoachVehicleMapActivityTest {
    @Test
    public void realTimeMapShowsFencesMarkerAndAPanelTheMarkerBringsBack() throws Exception {
        Activity map = Vehicles.openFunction("粤A1234学", "实时位置");
        assertEquals(CoachVehicleMapActivity.class, map.getClass());
        // For this vehicle the activity's fences list must hold exactly three entries.
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(map, "fences")).size());
        assertEquals(1, markers(map).size());
        View panel = map.findViewById(R.id.lay_info);
        assertEquals("粤A1234学", text(panel, R.id.tv_plate));
        assertTrue(onScreen(panel));

        panel.performClick();
        // One second of main-looper time lets the work posted by the click run before the panel's
        // position is checked.
        idle(1);
        assertFalse(onScreen(panel));
        MapView mapView = map.findViewById(R.id.amap);
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        // The tap goes to the MapView's centre in window coordinates; the second test asserts that
        // the camera targets the marker, so the centre is where the marker sits.
        float x = at[0] + mapView.getWidth() / 2f, y = at[1] + mapView.getHeight() / 2f;
        // A DOWN and an UP at the same point, 10 ms apart, make a tap rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
        assertTrue(onScreen(panel));
        // The panel shows the vehicle as last polled, not as it was passed in.
        until(() -> "23.168800,113.420000".equals(text(panel, R.id.tv_address)));
    }

    @Test
    public void eachPollMovesTheMarkerAndRefreshesThePanel() throws Exception {
        Activity map = Vehicles.openFunction("粤A1234学", "实时位置");
        Marker marker = markers(map).get(0);
        View panel = map.findViewById(R.id.lay_info);
        // The poll on opening moved the vehicle one point along its route; the next comes 12 s later.
        until(() -> marker.getPosition().equals(new LatLng(23.1688, 113.4200)));
        idle(12);
        until(() -> marker.getPosition().equals(new LatLng(23.1690, 113.4215)));
        until(() -> "23.169000,113.421500".equals(text(panel, R.id.tv_address)));
        assertEquals(marker.getPosition(), ((MapView) map.findViewById(R.id.amap)).getMap().getCameraPosition().target);
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(Activity map) {
        return (List<Marker>) ReflectionHelpers.getField(map, "vehicleMarkerList");
    }

    private static boolean onScreen(View panel) {
        // The panel counts as shown while its top is above its parent's bottom edge: with a parent
        // 800 px high, a top of 600 is shown and a top of 800 is not.
        return panel.getTop() < ((View) panel.getParent()).getHeight();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task due in that
        // span, so a 12-second poll interval passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
