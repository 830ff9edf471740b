/*
 * Drives the vehicle-media screen through Robolectric the way a user would, judging each step by
 * the number of tiles in the RecyclerView. Each test opens the screen through open(), acts on
 * views and on the popups they raise, and then waits with until() for the tile count to reach the
 * value the served data should give. The first test covers paging and refresh, and checks that
 * tapping the newest capture in the popup browser leads to the video player for the same vehicle.
 * The second test covers the type filter, the time-range filter and the reset.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.AppDriver;
import com.xw.coach.ui.vehicle.Vehicles;
import com.zalvino.ui.vehicle.details.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VehicleMediaActivityTest {
    /**
     * Popups are read through this shadow. getLatestPopupWindow returns the one most recently
     * shown, so each lookup must come right after the click that opens it.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void mediaPagesRefreshLoadMoreAndAVideoPlays() throws Exception {
        VehicleMediaActivity media = open();
        RecyclerView tiles = media.findViewById(R.id.vehicle_media_rv);
        TwinklingRefreshLayout refresh = media.findViewById(R.id.lay_refresh);
        refresh.startLoadMore();
        // A first page holds 10 tiles and load more brings the total to 12, so the second page
        // holds 2.
        until(() -> tiles.getAdapter().getItemCount() == 12);
        refresh.startRefresh();
        // Refresh replaces the list with the first page instead of appending to it, so the count
        // falls from 12 back to 10.
        until(() -> tiles.getAdapter().getItemCount() == 10);

        // The newest capture is a video: its tile opens the browser, whose picture plays it.
        tiles.getChildAt(0).performClick();
        PopupWindow browser = app.getLatestPopupWindow();
        assertTrue(browser.isShowing());
        // Runs the main looper's queued tasks so the browser's pager has built its pages before
        // child 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = browser.getContentView().findViewById(com.xw.coach.R.id.libview_vp_media);
        pages.getChildAt(0).performClick();
        VideoPlayActivity video = (VideoPlayActivity) AppDriver.settle(media);
        // The player must show the vehicle's plate and the capture's place, which shows it was
        // opened for this capture.
        assertEquals("粤A1234学", text(video, R.id.video_play_plat_no));
        assertEquals("东区训练场", text(video, R.id.video_play_address));
    }

    @Test
    public void typeAndTimeRangeFilterTheMedia() throws Exception {
        VehicleMediaActivity media = open();
        RecyclerView tiles = media.findViewById(R.id.vehicle_media_rv);
        media.findViewById(R.id.spinner_media_type_view).performClick();
        ListView types = app.getLatestPopupWindow().getContentView().findViewById(R.id.child_query_field_list);
        // Position 2 of the type list is the entry the label then shows as 视频, and that filter
        // leaves 3 of the tiles.
        types.performItemClick(null, 2, 2);
        assertEquals("视频", text(media, R.id.spinner_media_type));
        until(() -> tiles.getAdapter().getItemCount() == 3);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        // Calendar.MONTH is zero-based, so m adds 1: a day in March gives MONTH 2 and m 3.
        int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
        media.findViewById(R.id.spinner_time_range_view).performClick();
        View range = app.getLatestPopupWindow().getContentView();
        range.findViewById(R.id.lay_start_time).performClick();
        Vehicles.pick(y, m, d, 0, 0);
        range.findViewById(R.id.lay_end_time).performClick();
        // Start 00:00 and end 23:59 on the same day cover the whole day two days back, and with
        // the video filter still set only 1 tile falls in it.
        Vehicles.pick(y, m, d, 23, 59);
        // %tF prints the day as year-month-day, so the end label must read that date followed by
        // 23:59.
        assertEquals(String.format("%tF 23:59", day), text(range, R.id.tv_end_time));
        range.findViewById(R.id.btn_confirm).performClick();
        until(() -> tiles.getAdapter().getItemCount() == 1);

        media.findViewById(R.id.spinner_time_range_view).performClick();
        app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_reset).performClick();
        // After the reset the count returns to 3, the video-only count, not 10, so reset clears
        // only the time range and the type filter stays.
        until(() -> tiles.getAdapter().getItemCount() == 3);
    }

    /** 我的车辆 → 粤A1234学 → 实时位置 → 行车影像, its first page loaded. */
    private static VehicleMediaActivity open() throws Exception {
        VehicleMediaActivity media = (VehicleMediaActivity) Vehicles.tap(Vehicles.openFunction("粤A1234学", "实时位置"), "行车影像");
        RecyclerView tiles = media.findViewById(R.id.vehicle_media_rv);
        // Waiting for the first page of 10 means every test starts from a fully loaded list.
        until(() -> tiles.getAdapter().getItemCount() == 10);
        return media;
    }
}
