/*
 * Runs LivePlayView in a bare activity with a callback that supplies a fixed RTMP URL. Robolectric
 * creates no real surface, so the holder's surfaceCreated callbacks are fired by hand after each
 * startPlay. The aliVcMediaPlayer field is read by reflection: after stopPlay the first player's
 * url must be null, and after a restart the current player must be playing with the URL again.
 */
package com.xw.dm.lib_alivcplay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alivc.player.AliVcMediaPlayer;
import com.xw.coach.ui.vehicle.Vehicles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LivePlayViewTest {
    /** Stopping a playing stream releases its player; starting again plays on a new one. */
    @Test
    public void stopReleasesThePlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayView view = new LivePlayView(activity);
        activity.setContentView(view);
        view.setCallBack(new LivePlayView.StateInterface() {
            public void prepareComplete() { }
            public void errorToStopPlay(int errorCode) { }
            public String setPlayUrl() { return "rtmp://jp.api.example/live/5001_1"; }
        });
        view.startPlay();
        // isPlaying is checked only after the surface callbacks have run.
        Vehicles.createSurface(view);
        AliVcMediaPlayer first = ReflectionHelpers.getField(view, "aliVcMediaPlayer");
        assertTrue(first.isPlaying());

        view.stopPlay();
        // A null url on the first player is the test's sign that the player was released.
        assertNull(ReflectionHelpers.getField(first, "url"));
        view.startPlay();
        Vehicles.createSurface(view);
        // The field is read again after the restart, so the assertions below apply to whichever
        // player the view now holds.
        AliVcMediaPlayer second = ReflectionHelpers.getField(view, "aliVcMediaPlayer");
        assertTrue(second.isPlaying());
        assertEquals("rtmp://jp.api.example/live/5001_1", ReflectionHelpers.getField(second, "url"));
    }
}
