/*
 * Tests the vehicle details screen opened by tapping a plate in the vehicle list. The test waits
 * for the loaded details, then checks the coach, student and school text, that each of three
 * function entries is present, and that the single photo opens a gallery popup counting "1/1".
 */
package com.xw.coach.ui.vehicle;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.zalvino.ui.vehicle.details.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoachVehicleInfoActivityTest {
    @Test
    public void detailsShowTheServersDataPhotoAndFunctions() throws Exception {
        Activity info = Vehicles.tap(Vehicles.openList(), "粤A1234学");
        assertEquals(CoachVehicleInfoActivity.class, info.getClass());
        // The details arrive after the screen starts, so the test waits for the training subject.
        // Only then are the other fields read.
        until(() -> "科目二".equals(text(info, R.id.tv_train_subject)));
        assertEquals("王建国", text(info, R.id.tv_coach_detail));
        assertEquals("李明", text(info, R.id.tv_student_detail));
        assertEquals("安顺驾校", text(info, R.id.tv_school));
        // Each function label is also the assertion message, so a failure names the missing entry.
        for (String function : new String[]{"实时位置", "教学轨迹", "实时视频"}) {
            assertNotNull(function, Vehicles.find(info.findViewById(R.id.rv_functions), function));
        }

        RecyclerView photos = info.findViewById(R.id.rv_photos);
        assertEquals(1, photos.getAdapter().getItemCount());
        // Tapping the only photo must open the application's latest PopupWindow showing the
        // counter for photo one of one.
        photos.getChildAt(0).performClick();
        PopupWindow gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gallery.isShowing());
        assertNotNull(Vehicles.find(gallery.getContentView(), "1/1"));
    }
}
