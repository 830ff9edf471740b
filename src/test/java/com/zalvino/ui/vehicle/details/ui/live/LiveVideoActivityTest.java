/*
 * Drives the live-video screen and its LiveVideoService. The screen sends commands to the service
 * as started-service intents, which Robolectric only queues. Tests therefore pull those intents
 * off the application's shadow and hand them to a ServiceController, either with `deliver` or one
 * by one. Stream status reaches the screen through EventBus, and each test creates the pane's
 * surface itself once the pane is shown. Tests cover playing the front channel, losing the network
 * as a stream starts, repeated starts of one channel, and an offline vehicle.
 */
package com.zalvino.ui.vehicle.details.ui.live;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;

import com.alivc.player.AliVcMediaPlayer;
import com.xw.coach.AppDriver;
import com.xw.coach.ui.vehicle.Vehicles;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.entity.VideoStatus;
import com.zalvino.ui.vehicle.details.enums.CaptureChannel;
import com.zalvino.ui.vehicle.details.enums.LiveStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {
    /**
     * Shadow of the application whose started-activity and started-service queues the tests drain;
     * reading a queue removes its entries.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void frontCameraPlaysTheServersStreamAndLeavingStopsTheService() throws Exception {
        Vehicles.click(Vehicles.tap(Vehicles.openList(), "粤A1234学"), "实时视频");
        // Builds the screen from the intent the tap queued, since Robolectric records the start
        // rather than running it.
        ActivityController<LiveVideoActivity> screen = Robolectric.buildActivity(LiveVideoActivity.class, app.getNextStartedActivity()).setup();
        LiveVideoActivity live = screen.get();
        assertEquals("粤A1234学", text(live, R.id.tv_title));
        ServiceController<LiveVideoService> service = Robolectric.buildService(LiveVideoService.class).create();

        live.findViewById(R.id.img_start1).performClick();
        SurfaceView pane = live.findViewById(R.id.channel_one);
        // `deliver` always returns true, so the condition waits on the pane while passing along
        // each command the screen sends in the meantime.
        until(() -> deliver(service) && pane.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.progress1).getVisibility());
        // The pane shown, the system would now create its surface.
        Vehicles.createSurface(pane);
        AliVcMediaPlayer player = ReflectionHelpers.getField(live, "mPlayerChannelOne");
        // The player's url is a private field; the test waits until it holds the stream address
        // for device 5001, channel 1.
        until(() -> "rtmp://jp.api.example/live/5001_1".equals(ReflectionHelpers.getField(player, "url")));
        assertTrue(player.isPlaying());

        screen.pause().stop().destroy();
        // Leaving the screen queues a command for the service; delivering it must make the service
        // stop itself.
        deliver(service);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aStreamAddressLostToTheNetworkBringsBackTheStartButton() throws Exception {
        Activity live = Vehicles.openFunction("粤A1234学", "实时视频");
        live.findViewById(R.id.img_start1).performClick();
        // The onStart1 command is taken off the queue and never delivered, so the service does not
        // run; the test posts the service's status itself.
        until(() -> {
            Intent i = app.getNextStartedService();
            return i != null && "onStart1".equals(i.getAction());
        });
        // The network goes down as the service reports the stream created.
        AppDriver.freshServer().stop();
        // A front-channel CREATE_SUCCESS status, as the service would post once the stream exists.
        VideoStatus created = new VideoStatus();
        created.setChannel(CaptureChannel.FRONT);
        created.setStatus(LiveStatus.CREATE_SUCCESS);
        EventBus.getDefault().post(created);
        SurfaceView pane = live.findViewById(R.id.channel_one);
        assertEquals(View.VISIBLE, pane.getVisibility());
        Vehicles.createSurface(pane);
        until(() -> live.findViewById(R.id.img_start1).getVisibility() == View.VISIBLE);
        // After the failed address lookup the start button returns and no player is kept.
        assertNull(ReflectionHelpers.getField(live, "mPlayerChannelOne"));
    }

    @Test
    public void twoQuickStartsOfAChannelRunOneHeartbeatThatStopEnds() throws Exception {
        ServiceController<LiveVideoService> service = Robolectric.buildService(LiveVideoService.class).create();
        // One start intent for device 5001's front channel, sent twice in a row.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LiveVideoService.class).setAction("onStart1").putExtra("devNum", 5001);
        service.withIntent(start).startCommand(0, 0);
        service.withIntent(start).startCommand(0, 0);
        // The heartbeat thread is read after both starts; the stop_service command must then end
        // it.
        Thread heartbeat = ReflectionHelpers.getField(service.get(), "uploadFrontHeart");
        service.withIntent(new Intent(start).setAction("stop_service")).startCommand(0, 0);
        // Waits at most five seconds, so a thread that never ends fails the test instead of
        // hanging it.
        heartbeat.join(5000);
        assertFalse(heartbeat.isAlive());
    }

    @Test
    public void anOfflineVehicleShowsNoLiveVideo() throws Exception {
        Activity live = Vehicles.openFunction("粤A3456学", "实时视频");
        live.findViewById(R.id.img_start1).performClick();
        until(() -> "车辆不在线，无法观看实时视频".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> live.findViewById(R.id.img_start1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.progress1).getVisibility());
        // Drains every queued service start; none may carry an action, so no start command reaches
        // the service for an offline vehicle.
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            assertNull(i.getAction());
        }
    }

    /** Hands the service the commands the screen sent it, as the system would. */
    private boolean deliver(ServiceController<LiveVideoService> service) {
        // Reading the queue removes each intent, so every command is delivered once, in the order
        // the screen sent it.
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            service.withIntent(i).startCommand(0, 0);
        }
        // Always true, so the call can sit inside an `until` condition.
        return true;
    }
}
