/*
 * Drives the teaching-track picker and the track screen it opens. Each helper click opens a wheel
 * that `Vehicles.pick` then sets, first for the day and then for the start and end times. Tapping
 * 查询 through `Vehicles.tap` returns the next screen, or the picker itself when the search is
 * refused or finds nothing. Track tests read TeachTrackActivity's fields directly, advance the
 * main looper to run playback, and recreate or restore the activity to check that the track and
 * seek bar keep working.
 */
package com.zalvino.ui.vehicle.details.ui.map;

import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.xw.coach.ui.vehicle.Vehicles;
import com.zalvino.ui.vehicle.details.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TeachTrackPickerActivityTest {
    /** Picks the day before yesterday and 09:00 to 10:30 on the picker's wheels; returns the day. */
    private static Calendar pickTwoDaysAgoFromNineToHalfPastTen(Activity picker) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        picker.findViewById(R.id.lay_picker_day).performClick();
        // Calendar months count from 0, so 1 is added for the wheel.
        Vehicles.pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.lay_picker_start_time).performClick();
        Vehicles.pick(9, 0);
        picker.findViewById(R.id.lay_picker_end_time).performClick();
        Vehicles.pick(10, 30);
        return day;
    }

    @Test
    public void pickedDayAndTimesShowTheTrackAndPlayItBack() throws Exception {
        Activity picker = Vehicles.openFunction("粤A1234学", "教学轨迹");
        assertEquals("粤A1234学", text(picker, R.id.tv_plate));
        Calendar day = pickTwoDaysAgoFromNineToHalfPastTen(picker);
        // `%tF` formats the day as yyyy-MM-dd.
        assertEquals(String.format("%tF", day), text(picker, R.id.tv_day));

        TeachTrackActivity track = (TeachTrackActivity) Vehicles.tap(picker, "查询");
        List<LatLng> points = track.trackLine.getPoints();
        assertEquals(91, points.size());
        assertEquals(points.get(0), track.startMarker.getPosition());
        assertEquals(points.get(90), track.endMarker.getPosition());
        track.cb_play.performClick();
        // Five seconds of looper time at the default speed must move playback off the first point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int slow = track.sb_progress.getProgress();
        assertTrue(slow > 0);
        assertNotEquals(points.get(0), track.mockCarMarker.getMarker().getPosition());
        // The speed bar is set to its maximum before the next five seconds.
        track.sb_speed.setProgress(track.sb_speed.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The progress counts the whole run, so at full speed it must exceed four times the first
        // five seconds' reading.
        assertTrue(track.sb_progress.getProgress() > 4 * slow);
    }

    @Test
    public void searchRefusesAnEndBeforeTheStartAndSaysWhenThereIsNoTrack() throws Exception {
        Activity picker = Vehicles.openFunction("粤A1234学", "教学轨迹");
        picker.findViewById(R.id.lay_picker_start_time).performClick();
        Vehicles.pick(10, 0);
        picker.findViewById(R.id.lay_picker_end_time).performClick();
        Vehicles.pick(9, 0);
        picker.findViewById(R.id.btn_search).performClick();
        // The end time 09:00 is earlier than the start time 10:00, so the search is refused with a
        // toast.
        assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.rb_yesterday).performClick();
        // Choosing yesterday resets the times to the whole day.
        assertEquals("00:00", text(picker, R.id.tv_start_time));
        assertEquals("23:59", text(picker, R.id.tv_end_time));
        // `assertSame` shows the search stayed on the picker because there was no data.
        assertSame(picker, Vehicles.tap(picker, "查询"));
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLastHourJustAfterMidnightIsSearchable() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The zone where it is now 00:30.
        long offset = (30 - System.currentTimeMillis() / 60_000 % 1440 + 2160) % 1440 - 720;
        // Builds an id such as GMT-11:30 from the sign, hours and minutes of the offset.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            Activity picker = Vehicles.openFunction("粤A1234学", "教学轨迹");
            assertEquals("00:00", text(picker, R.id.tv_start_time));
            assertSame(picker, Vehicles.tap(picker, "查询"));
            assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the zone so the change does not leak into other tests in the same JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theTrackStaysThroughRotationAndARestoredScreenWithoutItTakesADrag() throws Exception {
        Activity picker = Vehicles.openFunction("粤A1234学", "教学轨迹");
        pickTwoDaysAgoFromNineToHalfPastTen(picker);
        ActivityController<TeachTrackActivity> screen = Robolectric.buildActivity(TeachTrackActivity.class,
                Vehicles.tap(picker, "查询").getIntent()).setup();

        // Recreating the screen, as rotation does, must keep all 91 points.
        screen.recreate();
        assertEquals(91, screen.get().trackLine.getPoints().size());

        // The system restores the screen in a new process, where the shared track list is gone.
        Bundle state = new Bundle();
        screen.saveInstanceState(state);
        // Clearing the shared track data makes the restore run without it, as in a new process.
        TrackDataTemp.setData(null);
        TeachTrackActivity restored = Robolectric.buildActivity(TeachTrackActivity.class, screen.get().getIntent()).setup(state).get();
        // A drag on the restored screen must not fail, and the seek bar keeps the value set.
        restored.sb_progress.setProgress(50);
        assertEquals(50, restored.sb_progress.getProgress());
    }
}
