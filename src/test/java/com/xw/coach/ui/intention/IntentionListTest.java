/*
 * Drives the appointment-intention list reached from the 我的 menu, using the backend's seed data.
 * The first test reads the header total and the rows, asks for another page and finds none, then
 * taps a row's phone area, confirms the dialog and checks the dial intent. The second makes the
 * backend unreachable, refreshes, and expects the failure to be reported and the spinner stopped.
 */
package com.xw.coach.ui.intention;

import static com.xw.coach.AppDriver.text;
import static com.xw.coach.ui.MeMenu.spinning;
import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.R;
import com.xw.coach.bean.Intention;
import com.xw.coach.ui.MeMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class IntentionListTest {

    /** J12: the server's total and its rows, newest first; no page after the last; a confirmed call dials. */
    @Test
    public void listsAndDials() throws Exception {
        Activity screen = MeMenu.open("预约意向");
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        // The total is read from inside the list, so it sits in a header view. The adapter's 4 is
        // that header plus the 3 rows, which is why rows start at child 1 and the last row, 孙磊, is
        // item 3.
        assertEquals("3", text(list, R.id.tv_number));
        assertEquals(4, list.getAdapter().getCount());
        // The adapter count can be checked at once, but child views exist only after layout, so
        // the test waits for a second child before reading one.
        until(() -> list.getChildCount() > 1);
        View first = list.getChildAt(1);
        assertEquals("周涛", text(first, R.id.tv_name));
        assertEquals("13700000001", text(first, R.id.tv_phone));
        assertEquals("¥3800", text(first, R.id.tv_con_rates));
        assertEquals("孙磊", ((Intention) list.getAdapter().getItem(3)).name);

        refresh.startLoadMore();
        // The test waits for both the toast and the stopped spinner, since startLoadMore returns
        // before the request ends; the row count must stay 4.
        until(() -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()) && !spinning(refresh));
        assertEquals("没有更多数据", text(screen.getWindow().getDecorView(), R.id.libview_tv_hint));
        assertEquals(4, list.getAdapter().getCount());

        first.findViewById(R.id.lay_phone).performClick();
        // Here the number is not dialled at once: the tap asks first, and only MeMenu.confirm
        // leads to ACTION_DIAL, which opens the dialler without placing the call.
        assertEquals("拨打电话：13700000001？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        MeMenu.confirm();
        Intent dial = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
    }

    /** A failed request stops the refresh animation and says why. */
    @Test
    public void failedRefreshStopsSpinner() throws Exception {
        Activity screen = MeMenu.open("预约意向");
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        // Starting a backend on the seed file and stopping it at once leaves no server to answer,
        // so the refresh below fails.
        BackendServer.start(new File("stubs/seed.json")).stop();
        refresh.startRefresh();
        until(() -> ShadowToast.shownToastCount() > 0);
        // Only the first 7 characters, the fixed prefix with its colon, are compared; the reason
        // after it depends on how the request failed.
        assertEquals("获取信息失败:", ShadowToast.getTextOfLatestToast().substring(0, 7));
        assertFalse(spinning(refresh));
    }
}
