/*
 * Checks the vehicle-details adapters on their own, each bound to a bare Activity rather than a
 * screen reached by navigation. One test lays out the driving-analysis list, one taps the photo
 * strip to open its gallery popup, and one checks that `BaseAdapter.checkNegativeNum` clamps
 * negative numbers.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.xw.coach.ui.vehicle.Vehicles;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.entity.DrivingAnalysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VehicleAdaptersTest {
    @Test
    public void theDrivingAnalysisListShowsOneRowPerItemWithItsSchool() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DrivingAnalysisAdapter adapter = new DrivingAnalysisAdapter(activity);
        for (String school : new String[]{"安顺驾校", "东方驾校"}) {
            DrivingAnalysis day = new DrivingAnalysis();
            day.branchSchool = school;
            adapter.add(day);
        }
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // The list is measured and laid out at a fixed 320 by 2000 so it creates child views;
        // without layout `getChildCount` would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("东方驾校", text(list.getChildAt(1), R.id.tv_type));
        // The last row hides the connector line below it.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.vertical_line_below).getVisibility());
    }

    @Test
    public void theOnePhotoRowOpensAGalleryOfAllThePhotos() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView photos = new RecyclerView(activity);
        photos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ImageAdapter adapter = new ImageAdapter();
        photos.setAdapter(adapter);
        adapter.add(new ImageAdapter.ImageBean("09:01", "http://rm-webapp.oss-cn-hangzhou.aliyuncs.com/seed/capture.png"));
        adapter.add(new ImageAdapter.ImageBean("10:29", "http://rm-webapp.oss-cn-hangzhou.aliyuncs.com/seed/capture.png"));
        activity.setContentView(photos);
        // Idling the main looper lets the RecyclerView lay out its children before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        // The first photo is tapped, so the gallery shows index 1 of both added photos.
        photos.getChildAt(0).performClick();
        View gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(Vehicles.find(gallery, "1/2"));
    }

    /** A negative Long or Short clamps to zero of its own type. */
    @Test
    public void clampsLongAndShortToZeroOfTheirType() {
        // `assertEquals` compares boxed values with `equals`, which also checks the type, so a
        // Long or Short result cannot pass as an Integer zero.
        assertEquals(Long.valueOf(0), BaseAdapter.checkNegativeNum(-5L));
        assertEquals(Short.valueOf((short) 0), BaseAdapter.checkNegativeNum((short) -5));
        assertEquals(Integer.valueOf(0), BaseAdapter.checkNegativeNum(-3));
    }
}
