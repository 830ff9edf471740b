/*
 * Starts the shared ALocationManager, makes a one-time request while continuous location is
 * running, lets ten seconds of main-looper time pass, stops the manager and counts the callback's
 * answers, which must come to exactly one.
 */
package com.xw.lib.amap.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xw.lib.amap.LocationCallback;
import com.xw.lib.amap.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ALocationManagerTest {
    /** A one-time request made while the client runs on is answered once, not on every later fix. */
    @Test
    public void oneTimeRequestIsAnsweredOnce() {
        ALocationManager manager = ALocationManager.getInstance(RuntimeEnvironment.getApplication());
        manager.startLocation();
        int[] answers = new int[1];
        manager.requestLocationOnce(new LocationCallback() {
            @Override
            public void onLocationReceived(LocationResult location) {
                answers[0]++;
            }

            @Override
            public void onLocationRequestFailed() {
            }
        });
        // Ten seconds leaves room for later fixes; none after the first may reach this callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        manager.stopLocation();
        assertEquals(1, answers[0]);
    }
}
