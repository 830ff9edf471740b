/*
 * Checks the 我的评价 list opened from the 我的 menu. It reads the first row's name, rating, phase, time
 * and text, and the third row's name. It then checks that a refresh and then a load-more each end
 * with the spinner stopped and the adapter still holding three items. The last check is that the
 * 没有更多数据 hint is shown.
 */
package com.xw.coach.ui.evaluate;

import static com.xw.coach.AppDriver.text;
import static com.xw.coach.ui.MeMenu.spinning;
import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.R;
import com.xw.coach.ui.MeMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EvaluateListTest {

    /** E1: the evaluations newest first with name, stars, phase, time and text; refresh and load more end their animations. */
    @Test
    public void listsRefreshesAndLoadsMore() throws Exception {
        Activity screen = MeMenu.open("我的评价");
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        // getChildAt returns only views that are laid out, so the rows are read only once three
        // exist.
        until(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        // The expected time is derived from the clock at run time, one day back. On the first of a
        // month, Calendar.add rolls back to the last day of the previous month.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("陈强", text(first, R.id.tv_name));
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.rb_overall)).getRating(), 0f);
        assertEquals("阶段三", text(first, R.id.tv_stage));
        // SimpleDateFormat uses the JVM's default time zone, the same one Calendar.getInstance
        // used above.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + " 18:00", text(first, R.id.tv_time));
        assertEquals("路考前帮我反复练习，顺利通过。", text(first, R.id.tv_content));
        assertEquals("张丽", text(list.getChildAt(2), R.id.tv_name));

        refresh.startRefresh();
        until(() -> !spinning(refresh));
        // The adapter must still hold three items, not six, so a refresh has to replace the rows
        // rather than append to them.
        assertEquals(3, list.getAdapter().getCount());

        refresh.startLoadMore();
        until(() -> !spinning(refresh));
        assertEquals(3, list.getAdapter().getCount());
        // The hint is searched from the window's decor view, so it is found wherever in the window
        // it sits.
        assertEquals("没有更多数据", text(screen.getWindow().getDecorView(), R.id.libview_tv_hint));
    }
}
