/*
 * Shows a PolygonFence over a one-degree square on the map of a bare MapView, then moves it with
 * setPoints and shows it again. After that, contains must answer for the new square only.
 */
package com.xw.lib.amap.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolygonFenceTest {
    private static List<LatLng> square(double lat, double lng) {
        // The four corners run in order around a square of side one degree; square(10, 10) spans
        // 10 to 11 in both axes, so (10.5, 10.5) lies inside it and (0.5, 0.5) does not.
        return Arrays.asList(new LatLng(lat, lng), new LatLng(lat + 1, lng), new LatLng(lat + 1, lng + 1), new LatLng(lat, lng + 1));
    }

    /** A fence given new points and shown again has the new shape only. */
    @Test
    public void shownAgainWithNewPointsHasTheNewShape() {
        AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        PolygonFence fence = new PolygonFence(square(0, 0));
        fence.showToMap(map);
        assertTrue(fence.contains(new LatLng(0.5, 0.5)));

        fence.setPoints(square(10, 10));
        fence.showToMap(map);
        assertTrue(fence.contains(new LatLng(10.5, 10.5)));
        assertFalse(fence.contains(new LatLng(0.5, 0.5)));
    }
}
