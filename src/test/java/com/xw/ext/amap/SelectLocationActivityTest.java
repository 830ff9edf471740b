/*
 * Exercises SelectLocationActivity, the screen opened with actionPick. The first test fixes the
 * device location through the amap.location system property and expects the address line to show
 * that fix. It then drags the map and expects the address, the camera and the returned extras to
 * follow the dragged centre while later fixes change nothing. The second test only creates the
 * activity, hands a failed fix straight to mLocationListener, and expects the loading dialog to
 * close. Addresses here are latitude,longitude pairs formatted to six decimals.
 */
package com.xw.ext.amap;

import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.xw.coach.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {
    @Test
    public void showsTheDevicesLocationThenTheDraggedCentreAndReturnsIt() throws Exception {
        // The property is set before the activity starts, and the finally block clears it so other
        // tests don't see it.
        System.setProperty("amap.location", "23.170000,113.418200");
        try {
            Activity pick = AppDriver.start(SelectLocationActivity.actionPick(AppDriver.signedIn(), null, null, null));
            TextView address = pick.findViewById(R.id.addressDesc);
            until(() -> "23.170000,113.418200".equals(address.getText().toString()));

            MapView map = pick.findViewById(R.id.mapView);
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            // A 200 px drag to the right moves the camera centre west of the fix, hence the check
            // that the longitude is below 113.4182.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 100, 0));
            LatLng centre = map.getMap().getCameraPosition().target;
            assertTrue(centre.longitude < 113.4182);
            // Locale.US keeps a dot as the decimal separator; for example, 23.17 and 113.41 format
            // as 23.170000,113.410000.
            String expected = String.format(Locale.US, "%.6f,%.6f", centre.latitude, centre.longitude);
            until(() -> expected.equals(address.getText().toString()));
            // the device's next fix leaves the chosen spot alone
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(expected, address.getText().toString());
            assertEquals(centre, map.getMap().getCameraPosition().target);

            pick.findViewById(R.id.ensure).performClick();
            // ensure must return RESULT_OK, the formatted address and the centre's coordinates
            // (compared to within 1e-9), and must finish the activity.
            assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
            Intent result = shadowOf(pick).getResultIntent();
            assertEquals(expected, result.getStringExtra(MapNavigator.EXTRA_SELECTED_ADDRESS));
            assertEquals(centre.latitude, result.getDoubleExtra(MapNavigator.EXTRA_SELECTED_LATITUDE, 0), 1e-9);
            assertEquals(centre.longitude, result.getDoubleExtra(MapNavigator.EXTRA_SELECTED_LONGITUDE, 0), 1e-9);
            assertTrue(pick.isFinishing());
        } finally {
            System.clearProperty("amap.location");
        }
    }

    /** A fix that fails (no permission, no signal) takes the loading dialog away, so the spot can be chosen by hand. */
    @Test
    public void aFailedFixClosesTheLoadingDialog() throws Exception {
        SelectLocationActivity pick = Robolectric.buildActivity(SelectLocationActivity.class,
                SelectLocationActivity.actionPick(RuntimeEnvironment.getApplication(), null, null, null)).create().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An AMapLocation whose getErrorCode is overridden to a non-zero value stands for a failed
        // fix.
        pick.mLocationListener.onLocationChanged(new AMapLocation(0, 0) {
            @Override
            public int getErrorCode() {
                return 12;
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
