/*
 * Drives the student-details screens from the app's start, reading lists only after `until` sees
 * them filled, and checks what those screens show. The `tap` and `row` helpers chain from the
 * student list to a subject's overview, then to one day's training records. Each `tap` returns the
 * screen that has settled after the click, so the helpers must run in navigation order. Tests
 * cover the overview's hour totals, its grouped exam results and its exam records. They also cover
 * a day's records with photos, the trajectory map's overlays read by reflection, the module entry
 * started from a student id, adapter row reuse, and the paging presenter's retry.
 */
package com.zalvino.ui.student.details.ui;

import static com.xw.coach.AppDriver.text;
import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.xw.coach.AppDriver;
import com.xw.coach.ui.MeMenu;
import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.entity.ExamRecord;
import com.zalvino.ui.student.details.entity.ExamResult;
import com.zalvino.ui.student.details.entity.ExamState;
import com.zalvino.ui.student.details.entity.Phase;
import com.zalvino.ui.student.details.entity.TrainInfo;
import com.zalvino.ui.student.details.ui.adapter.ExamRecordAdapter;
import com.zalvino.ui.student.details.ui.adapter.ExamResultAdapter;
import com.zalvino.ui.student.details.ui.adapter.SubjectDetailAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class StudentDetailsTest {

    static String day(int offset) {
        // Shifts today by offset days in the default zone, so expected dates follow the run date;
        // for example, `day(-30)` is thirty days before today, formatted as yyyy-MM-dd.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The list's row at this position once the list holds count items, as the list draws it. */
    static View row(Activity screen, int listId, int count, int position) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        // Waiting for the exact item count keeps the test from reading a row of a list that is
        // still loading; it checks the adapter, not the child views.
        until(() -> list.getAdapter().getCount() == count);
        // With a null convertView the adapter builds a fresh row, so positions that are not laid
        // out on screen can still be read.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the list's row at this position once it holds count items; returns the settled screen it opens. */
    static Activity tap(Activity screen, int listId, int count, int position) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        // The clicked view comes from `row`, so the click also waits until the list holds count
        // items; the item id passed is 0.
        list.performItemClick(row(screen, listId, count, position), position, 0);
        return AppDriver.settle(screen);
    }

    /** From the app's start: 我的学员, 李明, then the subject row; returns that subject's overview. */
    static Activity overview(int subject) throws Exception {
        // The student list must reach 10 rows and row 0 is opened; that student's subject list
        // must hold 4 rows, and subject picks one of them (0 is 科目一 and 1 is 科目二 in these tests).
        return tap(tap(MeMenu.open("我的学员"), R.id.lv_data, 10, 0), R.id.lv_data, 4, subject);
    }

    /** The day's training records reached from 科目二's train tab (rows: header, today, 2 days ago, 3 days ago). */
    static Activity records(int dayRow) throws Exception {
        // 科目二's train tab has 4 rows, so dayRow 2 opens two days ago and dayRow 3 opens three days
        // ago, as the method comment lists.
        Activity detail = tap(overview(1), R.id.lv_train, 4, dayRow);
        // Tests read `getChildAt(0)`, so this waits until the record list has actually drawn its
        // single row, not just loaded it.
        until(() -> ((ListView) detail.findViewById(R.id.lv_data)).getChildCount() == 1);
        return detail;
    }

    /** The stand-in map's overlays of this type. */
    static <T> List<T> overlays(Activity screen, Class<T> type) throws Exception {
        // The map keeps its overlays in a private field, so it is read through reflection;
        // `setAccessible` is needed before `get`.
        Field f = AMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<T> found = new ArrayList<>();
        for (Object o : (List<?>) f.get(((MapView) screen.findViewById(R.id.map_view)).getMap())) {
            // Overlays keep the order in which they were added, so index 0 of a type is the first
            // one of that type added to the map.
            if (type.isInstance(o)) {
                found.add(type.cast(o));
            }
        }
        return found;
    }

    /** J5: 科目一's overview: class and remote day totals, exam results grouped by day, and the exam records. */
    @Test
    public void overviewTabs() throws Exception {
        Activity screen = overview(0);
        assertEquals("科目一", text(screen, R.id.libview_banner_title));
        ListView train = (ListView) screen.findViewById(R.id.lv_train);
        // The totals are read only once the train list holds its 3 rows, which shows the subject's
        // load has finished.
        until(() -> train.getAdapter().getCount() == 3);
        // The total is the sum of the two parts below: 2.00 class hours plus 3.00 remote hours
        // gives 5.00.
        assertEquals("5.00学时", text(screen, R.id.tv_hour_total));
        assertEquals("课堂:", text(screen, R.id.tv_class_name1));
        assertEquals("2.00学时", text(screen, R.id.tv_class_value1));
        assertEquals("远程:", text(screen, R.id.tv_class_name2));
        assertEquals("3.00学时", text(screen, R.id.tv_class_value2));

        screen.findViewById(R.id.rb_examResult).performClick();
        ExpandableListView results = (ExpandableListView) screen.findViewById(R.id.lv_examResult);
        // Four children means two date groups, each expanded with one result: children 0 and 2 are
        // date headers, and 1 and 3 are results.
        until(() -> results.getChildCount() == 4);
        assertEquals(day(-30), text(results.getChildAt(0), R.id.tv_date));
        assertEquals("96", text(results.getChildAt(1), R.id.tv_content));
        assertEquals("合格", text(results.getChildAt(1), R.id.tv_pass));
        assertEquals(day(-45), text(results.getChildAt(2), R.id.tv_date));
        assertEquals("不合格", text(results.getChildAt(3), R.id.tv_pass));
        // The failed 科目一 result shows no expand arrow; compare 科目二, whose failed rows open their
        // deductions.
        assertEquals(View.GONE, results.getChildAt(3).findViewById(R.id.iv_arrow_down).getVisibility());

        screen.findViewById(R.id.rb_examRecord).performClick();
        ListView records = (ListView) screen.findViewById(R.id.lv_examRecord);
        until(() -> records.getChildCount() == 1);
        assertEquals("2024-05-10 09:00", text(records.getChildAt(0), R.id.tv_time));
        assertEquals("天河考场", text(records.getChildAt(0), R.id.tv_place));
        assertEquals("合格", text(records.getChildAt(0), R.id.tv_state));
        // The empty-data hint stays hidden because one record exists.
        assertEquals(View.GONE, screen.findViewById(R.id.none_data_hint).getVisibility());
    }

    /** 科目二 takes the C2/C3 paths: real and simulator totals, scores with mileage whose failed rows open their deductions. */
    @Test
    public void overviewOfRoadSubject() throws Exception {
        Activity screen = overview(1);
        ListView train = (ListView) screen.findViewById(R.id.lv_train);
        // 科目二's train list holds 4 rows: the header and three days, as `records` relies on.
        until(() -> train.getAdapter().getCount() == 4);
        assertEquals("实车:", text(screen, R.id.tv_class_name1));
        assertEquals("2.50学时", text(screen, R.id.tv_class_value1));
        assertEquals("模拟:", text(screen, R.id.tv_class_name2));
        // The two parts are 2.50 hours in a real car and 1.00 hour on the simulator.
        assertEquals("1.00学时", text(screen, R.id.tv_class_value2));

        screen.findViewById(R.id.rb_examResult).performClick();
        ExpandableListView results = (ExpandableListView) screen.findViewById(R.id.lv_examResult);
        // Two children: one date header and its single result.
        until(() -> results.getChildCount() == 2);
        View row = results.getChildAt(1);
        assertEquals("80", text(row, R.id.tv_content));
        assertEquals("不合格", text(row, R.id.tv_pass));
        assertEquals("1.2km", text(row, R.id.tv_train_mileage));
        // Deductions start collapsed; tapping `lay_item` on the failed row opens them in place on
        // the same view.
        assertEquals(View.GONE, row.findViewById(R.id.lay_deduction).getVisibility());
        row.findViewById(R.id.lay_item).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lay_deduction).getVisibility());
        View deduction = ((ViewGroup) row.findViewById(R.id.lay_deduction_items)).getChildAt(0);
        assertEquals("倒车入库压线", text(deduction, R.id.tv_deduction_content));
        assertEquals("-10", text(deduction, R.id.tv_deduction_points));

        screen.findViewById(R.id.rb_examRecord).performClick();
        // 科目二 has no exam records, so the hint becomes visible once that tab loads.
        until(() -> screen.findViewById(R.id.none_data_hint).getVisibility() == View.VISIBLE);
    }

    /** J6 and J8: a day's records with times, hours, mileage and photos; a photo opens the full-size gallery. */
    @Test
    public void dayRecordsAndPhotos() throws Exception {
        Activity screen = records(2);
        View row = ((ListView) screen.findViewById(R.id.lv_data)).getChildAt(0);
        // The record runs from 09:00 to 10:30, which is 90 minutes and so shows as 1小时30分.
        assertEquals("09:00:00  至  10:30:00", text(row, R.id.tv_time));
        assertEquals("1小时30分", text(row, R.id.tv_hour_total));
        assertEquals("12.5km", text(row, R.id.tv_mileage));
        assertEquals("王建国", text(row, R.id.tv_coach_name));
        RecyclerView photos = (RecyclerView) row.findViewById(R.id.rv_images);
        assertEquals(2, photos.getAdapter().getItemCount());

        // Tapping the second photo opens the gallery at that photo, hence "2/2".
        photos.getChildAt(1).findViewById(R.id.iv_image).performClick();
        PopupWindow gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gallery.isShowing());
        assertEquals("2/2", text(gallery.getContentView(), R.id.libview_tv_media_index));
        ViewPager pager = (ViewPager) gallery.getContentView().findViewById(R.id.libview_vp_media);
        // Each check advances the main looper by 250 ms so the image load can finish; it passes
        // once the pager's last child holds a bitmap 16 pixels wide.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            ImageView image = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 16;
        });
    }

    /** J7: a road record's trajectory: the track with start and end markers, and the first training area's fence. */
    @Test
    public void trajectoryWithFences() throws Exception {
        Activity detail = records(2);
        detail.findViewById(R.id.lay_trajectory).performClick();
        Activity map = AppDriver.settle(detail);
        // Waits until both markers (start and end) and the one fence circle are on the map before
        // reading the track.
        until(() -> overlays(map, Marker.class).size() == 2 && overlays(map, Circle.class).size() == 1);
        List<LatLng> track = overlays(map, Polyline.class).get(0).getPoints();
        // With 91 points, the start marker sits on index 0 and the end marker on index 90.
        assertEquals(91, track.size());
        assertEquals(track.get(0), overlays(map, Marker.class).get(0).getPosition());
        assertEquals(track.get(90), overlays(map, Marker.class).get(1).getPosition());
        LatLng camera = ((MapView) map.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
        // The camera target must lie within 0.002 degrees of 23.17, 113.42 in both latitude and
        // longitude.
        assertEquals(23.17, camera.latitude, 0.002);
        assertEquals(113.42, camera.longitude, 0.002);
    }

    /** A record whose vehicle has no track shows 没有轨迹信息; the fences still show. */
    @Test
    public void trajectoryNone() throws Exception {
        // Row 3 is three days ago, whose vehicle has no track; no wait is placed on the toast,
        // only on the fence.
        Activity detail = records(3);
        detail.findViewById(R.id.lay_trajectory).performClick();
        Activity map = AppDriver.settle(detail);
        until(() -> overlays(map, Circle.class).size() == 1);
        assertEquals("没有轨迹信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, overlays(map, Polyline.class).size());
    }

    /** J9: the module's entry, started with a student id: the profile and subjects, each leading to its overview. */
    @Test
    public void studentDetailEntry() throws Exception {
        Activity main = AppDriver.signedIn();
        // Starts the entry from the intent `actionStudent` builds for student id "2003", not by
        // navigating through the lists.
        Activity screen = AppDriver.start(StudentDetailActivity.actionStudent(main, "2003"));
        until(() -> "陈强".equals(text(screen, R.id.tv_name)));
        assertEquals("13900000003", text(screen, R.id.tv_phone));
        // Row 2 of 4 carries the test info: yesterday at 16:00:00, one attempt, passed; tapping
        // the same row then opens 科目三.
        assertEquals(day(-1) + " 16:00:00    1次    合格", text(row(screen, R.id.lv_data, 4, 2), R.id.tv_test_info));
        Activity overview = tap(screen, R.id.lv_data, 4, 2);
        assertEquals(SubjectOverViewActivity.class, overview.getClass());
        assertEquals("科目三", text(overview, R.id.libview_banner_title));
    }

    /** A failed result opened to its deductions can be saved whole; its row reused for a passed result shows it closed. */
    @Test
    public void examResultRowReused() throws Exception {
        Activity screen = overview(1);
        screen.findViewById(R.id.rb_examResult).performClick();
        ExpandableListView results = (ExpandableListView) screen.findViewById(R.id.lv_examResult);
        until(() -> results.getChildCount() == 2);
        View row = results.getChildAt(1);
        row.findViewById(R.id.lay_item).performClick();
        // Serializing the expanded child fails with an exception if anything it holds is not
        // Serializable, so reaching the next line is the check.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(results.getExpandableListAdapter().getChild(0, 0));

        ExamResult passed = new ExamResult();
        passed.score = 95;
        // A new adapter with one group, yesterday, holding a single result scored 95 and the
        // failed row's expanded view passed as convertView, so leftover expanded state would show.
        new ExamResultAdapter(screen, Arrays.asList(day(-1)), Arrays.asList(Arrays.asList(passed)), Phase.COURSE2)
                .getChildView(0, 0, true, row, results);
        assertEquals("合格", text(row, R.id.tv_pass));
        assertEquals(View.GONE, row.findViewById(R.id.lay_deduction).getVisibility());
    }

    /** A passed exam record's row reused for one not yet booked drops the pass icon. */
    @Test
    public void examRecordRowReused() throws Exception {
        Activity screen = overview(0);
        screen.findViewById(R.id.rb_examRecord).performClick();
        ListView records = (ListView) screen.findViewById(R.id.lv_examRecord);
        until(() -> records.getChildCount() == 1);
        ExamRecord none = new ExamRecord();
        none.examState = ExamState.NONE;
        ExamRecordAdapter adapter = (ExamRecordAdapter) records.getAdapter();
        // The added record takes position 1, and the passed record's row at position 0 is handed
        // in as the view to reuse.
        adapter.add(none);
        View row = adapter.getView(1, records.getChildAt(0), records);
        assertEquals("暂未约考", text(row, R.id.tv_state));
        // The state icon must be cleared, not left showing the reused row's pass icon.
        assertNull(((ImageView) row.findViewById(R.id.iv_state)).getDrawable());
    }

    /** A record row with photos reused for a record without photos shows none. */
    @Test
    public void trainRecordRowReused() throws Exception {
        Activity screen = records(2);
        ListView list = (ListView) screen.findViewById(R.id.lv_data);
        SubjectDetailAdapter adapter = (SubjectDetailAdapter) list.getAdapter();
        TrainInfo bare = new TrainInfo();
        // Copying `courseType` from the first record makes bare differ from it only in having no
        // photos.
        bare.courseType = adapter.getItem(0).courseType;
        adapter.add(bare);
        RecyclerView photos = (RecyclerView) adapter.getView(1, list.getChildAt(0), list).findViewById(R.id.rv_images);
        // Either no photo adapter or an empty one counts as showing no photos.
        assertTrue(photos.getAdapter() == null || photos.getAdapter().getItemCount() == 0);
    }

    /** A load-more that fails asks for the same page again on the next try. */
    @Test
    public void failedLoadMoreRetriesSamePage() {
        final List<Integer> asked = new ArrayList<>();
        PresenterNotBindPageInfo<List<String>> presenter = new PresenterNotBindPageInfo<>();
        presenter.setOnLoadDataListener(new PresenterNotBindPageInfo.OnPresenterLoadListener<List<String>>() {
            // Page 1 returns a full page of `pageSize` items, so more data may follow; every later
            // page fails with an IOException.
            @Override
            public void onLoad(Subscriber<List<String>> subscriber, int pageIndex, int pageSize) {
                asked.add(pageIndex);
                if (pageIndex == 1) {
                    subscriber.onNext(Collections.nCopies(pageSize, "记录"));
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IOException("网络连接异常"));
                }
            }

            // The remaining callbacks are left empty; only the page indices passed to `onLoad` are
            // checked.
            @Override
            public void onSuccess(List<String> data, boolean isRefresh) {
            }

            @Override
            public void onFailed(boolean isRefresh) {
            }

            @Override
            public void onCompleted(boolean isRefresh) {
            }

            @Override
            public void onNoneMoreData() {
            }
        });
        // The refresh asks for page 1, the first load-more asks for page 2 and fails, and the
        // retry must ask for page 2 again, giving [1, 2, 2].
        presenter.loadData(true);
        presenter.loadData(false);
        presenter.loadData(false);
        // No wait is used, so this relies on `loadData` calling `onLoad`, and the subscriber
        // replying, before it returns.
        assertEquals(Arrays.asList(1, 2, 2), asked);
    }
}
