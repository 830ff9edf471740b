package com.xw.coach.ui.student;

import static com.xw.coach.AppDriver.text;
import static com.xw.coach.ui.MeMenu.spinning;
import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.JsonArray;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.MeMenu;
import com.xw.coach.ui.student.entity.Student;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    /** The date so many days from today, as the screens show it. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The screen's lv_data once it holds this many items and shows some. */
    static ListView rows(Activity screen, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.lv_data);
        until(() -> list.getAdapter().getCount() == count && list.getChildCount() > 0);
        return list;
    }

    static String name(ListView list, int i) {
        return ((Student) list.getAdapter().getItem(i)).getName();
    }

    /** Taps the header's bind icon, types the phone and confirms. */
    static BindStudentDialog bind(Activity screen, String phone) {
        screen.findViewById(R.id.header_right_sub1).performClick();
        BindStudentDialog dialog = (BindStudentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    /** J1: ten students a page from the server; a push loads the rest and the footer says there is no more. */
    @Test
    public void listsPagesToTheEnd() throws Exception {
        Activity screen = MeMenu.open("我的学员");
        ListView list = rows(screen, 10);
        View first = list.getChildAt(0);
        assertEquals("李明", text(first, R.id.tv_name));
        assertEquals("13900000001", text(first, R.id.tv_phone));
        assertEquals("C1", text(first, R.id.tv_car_type));
        assertEquals(day(-60), text(first, R.id.tv_class_type));
        assertEquals("已激活", text(first, R.id.tv_activation));
        assertEquals("未激活", text(list.getChildAt(2), R.id.tv_activation));

        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        refresh.startLoadMore();
        until(() -> list.getAdapter().getCount() == 11 && !spinning(refresh));
        assertEquals("朱琳", name(list, 10));
        assertEquals("没有更多数据", text(screen, R.id.libview_tv_hint));
    }

    /** A pull after the end starts again from page one; an empty page one shows the empty hint. */
    @Test
    public void refreshStartsOverAndEmptyShowsHint() throws Exception {
        Activity screen = MeMenu.open("我的学员");
        ListView list = rows(screen, 10);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        refresh.startLoadMore();
        until(() -> list.getAdapter().getCount() == 11 && !spinning(refresh));
        refresh.startRefresh();
        until(() -> list.getAdapter().getCount() == 10 && !spinning(refresh));
        assertEquals("加载更多", text(screen, R.id.libview_tv_hint));

        AppDriver.serverData().add("students", new JsonArray());
        refresh.startRefresh();
        until(() -> screen.findViewById(R.id.none_data_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** With no coach stored the list opens empty, and a pull ends at once. */
    @Test
    public void opensWithNoCoachStored() throws Exception {
        Activity main = AppDriver.signedIn();
        CoachInfoPrefs.getInstance().saveCoach(null);
        Activity screen = MeMenu.tap(main, "我的学员");
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        refresh.startRefresh();
        until(() -> !spinning(refresh));
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_data)).getAdapter().getCount());
    }

    /** J2: typing keeps the loaded rows whose name or phone holds the text; the clear icon shows them all again. */
    @Test
    public void searchFiltersByNameOrPhone() throws Exception {
        Activity screen = MeMenu.open("我的学员");
        ListView list = rows(screen, 10);
        EditText search = (EditText) screen.findViewById(R.id.et_search);
        View clear = screen.findViewById(R.id.iv_clear);
        assertEquals(View.GONE, clear.getVisibility());
        search.setText("陈");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("陈强", name(list, 0));
        assertEquals(View.VISIBLE, clear.getVisibility());
        search.setText("00011");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("马超", name(list, 0));
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(View.GONE, clear.getVisibility());
    }

    /** The filter is local: a page loaded while it is set adds only matching rows, the rest show once it is cleared. */
    @Test
    public void filterAppliesToLaterPages() throws Exception {
        Activity screen = MeMenu.open("我的学员");
        ListView list = rows(screen, 10);
        ((EditText) screen.findViewById(R.id.et_search)).setText("朱");
        assertEquals(0, list.getAdapter().getCount());
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        refresh.startLoadMore();
        until(() -> list.getAdapter().getCount() == 1 && !spinning(refresh));
        assertEquals("朱琳", name(list, 0));
        screen.findViewById(R.id.iv_clear).performClick();
        assertEquals(11, list.getAdapter().getCount());
    }

    /** J3: a known phone opens the bind screen (its footer row opens nothing); 绑定 binds on the server and J1 reloads. */
    @Test
    public void bindsKnownPhone() throws Exception {
        Activity screen = MeMenu.open("我的学员");
        ListView list = rows(screen, 10);
        assertFalse(bind(screen, "13900000004").isShowing());
        Activity info = AppDriver.settle(screen);
        assertEquals(StudentInfoActivity.class, info.getClass());
        ListView subjects = rows(info, 5);
        assertEquals("赵雪", text(info, R.id.tv_name));
        View footer = (View) info.findViewById(R.id.btn_bind).getParent();
        subjects.performItemClick(footer, 4, 0);
        assertSame(info, AppDriver.settle(info));

        info.findViewById(R.id.btn_bind).performClick();
        until(info::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        until(() -> "赵雪".equals(name(list, 3)));
        assertEquals(10, list.getAdapter().getCount());
    }

    /** An empty number keeps the dialog with a hint; an unknown phone shows the server's message and opens nothing. */
    @Test
    public void bindRefusesEmptyAndUnknownPhone() throws Exception {
        Activity screen = MeMenu.open("我的学员");
        rows(screen, 10);
        assertTrue(bind(screen, "").isShowing());
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        bind(screen, "13900009999");
        until(() -> "获取信息失败:1,未找到该学员".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
    }

    /** J4: a row opens the student's progress: the header and four subjects with exam line and hours. */
    @Test
    public void showsProgressPerSubject() throws Exception {
        Activity screen = MeMenu.open("我的学员");
        ListView list = rows(screen, 10);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity info = AppDriver.settle(screen);
        ListView subjects = rows(info, 4);
        assertEquals("李明", text(info, R.id.tv_name));
        assertEquals("已激活", text(info, R.id.tv_activation));
        assertEquals(day(-60), text(info, R.id.tv_class_type));
        View c1 = subjects.getAdapter().getView(0, null, subjects), c2 = subjects.getAdapter().getView(1, null, subjects);
        View c3 = subjects.getAdapter().getView(2, null, subjects);
        assertEquals("科目一", text(c1, R.id.tv_sbj_name));
        assertEquals(day(-30) + " 09:00:00    2次    合格", text(c1, R.id.tv_test_info));
        assertEquals("5.00/12.00学时", text(c1, R.id.tv_progress));
        assertEquals(50, ((ProgressBar) c1.findViewById(R.id.pb_process)).getProgress());
        assertEquals(120, ((ProgressBar) c1.findViewById(R.id.pb_process)).getMax());
        assertEquals(day(-2) + " 10:00:00    1次    不合格", text(c2, R.id.tv_test_info));
        assertEquals("3.50/16.00学时", text(c2, R.id.tv_progress));
        assertEquals("暂未约考", text(c3, R.id.tv_test_info));
        assertEquals("0.00/24.00学时", text(c3, R.id.tv_progress));
    }
}
