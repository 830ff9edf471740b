/*
 * Checks the order list reached from the 我的 menu. The first test covers the first page of eight
 * rows, a second load-more that adds a ninth order, a third that finds nothing more, and a row's
 * call button. The second test edits the orders JSON before the list opens, to see rows with a
 * missing or out-of-range subject still listed.
 */
package com.xw.coach.ui.order;

import static com.xw.coach.ui.MeMenu.spinning;
import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.ui.MeMenu;
import com.xw.coach.ui.order.entity.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** J11: pages of eight, newest first, loaded to the end; a row's call button dials the student. */
    @Test
    public void pagesToTheEndAndDials() throws Exception {
        Activity screen = MeMenu.open("我的订单");
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        // There is no header here: child 0 is the first order, and 8 rows fill the first page.
        assertEquals(8, list.getAdapter().getCount());
        until(() -> list.getChildCount() > 0);
        assertEquals("D1004", ((TextView) list.getChildAt(0).findViewById(R.id.tv_orderNum)).getText().toString());
        assertEquals("张丽", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        refresh.startLoadMore();
        // The second page holds a single order, appended after the first eight, so D1009 is item
        // 8.
        until(() -> list.getAdapter().getCount() == 9 && !spinning(refresh));
        assertEquals("D1009", ((Order) list.getAdapter().getItem(8)).id);

        refresh.startLoadMore();
        // A third load returns nothing; the toast and the footer hint say so, and the count stays
        // 9.
        until(() -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()) && !spinning(refresh));
        assertEquals(9, list.getAdapter().getCount());
        TextView hint = (TextView) screen.findViewById(R.id.libview_tv_hint);
        assertEquals("没有更多数据", hint.getText().toString());

        // This button starts ACTION_DIAL straight away with the row's student number, with no
        // confirm dialog, and the list screen stays open.
        list.getChildAt(0).findViewById(R.id.item_order_phone_call).performClick();
        Intent dial = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
        assertFalse(screen.isFinishing());
    }

    /** An order with no subject, or one outside 1 to 4, lists with the subject left empty. */
    @Test
    public void orderWithoutKnownSubjectIsListed() throws Exception {
        Activity main = AppDriver.signedIn();
        JsonArray orders = AppDriver.serverData().getAsJsonArray("orders");
        // The edits to the JSON under "orders" are made before MeMenu.tap opens the list, so its
        // first fetch already sees them. Order 3 loses its subject field and order 0 gets 5, which
        // is outside 1 to 4.
        orders.get(3).getAsJsonObject().remove("subjectpart");
        orders.get(0).getAsJsonObject().addProperty("subjectpart", "5");
        final ListView list = (ListView) MeMenu.tap(main, "我的订单").findViewById(R.id.lv_data);
        until(() -> list.getChildCount() > 1);
        assertEquals("D1004", AppDriver.text(list.getChildAt(0), R.id.tv_orderNum));
        // Both edited orders still show as rows, with the subject view empty.
        assertEquals("", AppDriver.text(list.getChildAt(0), R.id.order_item_train_subject));
        assertEquals("D1001", AppDriver.text(list.getChildAt(1), R.id.tv_orderNum));
        assertEquals("", AppDriver.text(list.getChildAt(1), R.id.order_item_train_subject));
    }
}
