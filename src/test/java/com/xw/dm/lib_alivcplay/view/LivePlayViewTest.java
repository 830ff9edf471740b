package com.xw.dm.lib_alivcplay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;

import com.alivc.player.AliVcMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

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
        created(view);
        AliVcMediaPlayer first = ReflectionHelpers.getField(view, "aliVcMediaPlayer");
        assertTrue(first.isPlaying());

        view.stopPlay();
        assertNull(ReflectionHelpers.getField(first, "url"));
        view.startPlay();
        created(view);
        AliVcMediaPlayer second = ReflectionHelpers.getField(view, "aliVcMediaPlayer");
        assertTrue(second.isPlaying());
        assertEquals("rtmp://jp.api.example/live/5001_1", ReflectionHelpers.getField(second, "url"));
    }

    /** The view shown, the system creates its surface. */
    private static void created(LivePlayView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }
}
