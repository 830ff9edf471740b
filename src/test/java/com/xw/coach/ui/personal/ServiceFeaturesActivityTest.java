/*
 * Tests the service-features picker reached from the card's ll_service row. The picker is a
 * five-row list of checkboxes, and the coach's current services start checked. A fifth choice is
 * refused with a toast. Saving closes the screen and updates the card and the server, while saving
 * with nothing checked keeps the screen open. The helpers row() and box() scroll to a row before
 * touching it.
 */
package com.xw.coach.ui.personal;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.xw.coach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceFeaturesActivityTest {

    /** Scrolls the list to row i, as a user would, and returns the row. */
    private static View row(ListView list, int i) {
        // A ListView only keeps views for visible rows, so the list is scrolled to row i and laid
        // out. The child index is the position minus the first visible position: row 4 with row 2
        // first visible is child 2.
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static CheckBox box(ListView list, int i) {
        return (CheckBox) row(list, i).findViewById(R.id.item_cb);
    }

    private static ListView services(Activity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        // The rows arrive after a load, so the check waits for the first child. It then requires
        // exactly five entries.
        until(() -> list.getChildCount() > 0);
        assertEquals(5, list.getAdapter().getCount());
        return list;
    }

    /** P7: the dictionary as checkbox rows, the coach's own checked; a fifth is refused; the choice is saved and shown. */
    @Test
    public void choosesAtMostFourServices() throws Exception {
        final Activity card = Card.open();
        Activity screen = Card.tap(card, R.id.ll_service);
        ListView list = services(screen);
        assertEquals("定点接送", text(row(list, 1), R.id.tv_name));
        assertEquals("市区定点接送", text(row(list, 1), R.id.tv_description));
        // Rows 0 and 2 start checked as the coach's own services.
        assertTrue(box(list, 0).isChecked() && box(list, 2).isChecked() && !box(list, 1).isChecked());

        // Two were already checked, so rows 1 and 3 make four and row 4 would be a fifth. The
        // screen must refuse it with the toast and leave it unchecked.
        box(list, 1).performClick();
        box(list, 3).performClick();
        box(list, 4).performClick();
        assertEquals("最多选择四个", ShadowToast.getTextOfLatestToast());
        assertFalse(box(list, 4).isChecked());
        screen.findViewById(R.id.tv_save).performClick();
        until(screen::isFinishing);
        // After saving, the card text lists the four names with the two original services first.
        // The server stores the chosen ids joined by commas.
        assertEquals("灵活支付 一人一车 定点接送 预约培训", text(card, R.id.tv_service));
        assertEquals("1,3,2,4", Card.onServer().services);
    }

    /** Saving with nothing chosen is refused. */
    @Test
    public void refusesAnEmptyChoice() throws Exception {
        Activity screen = Card.tap(Card.open(), R.id.ll_service);
        ListView list = services(screen);
        // Unchecking both preset rows leaves nothing chosen. Save must then show the hint and keep
        // the screen open.
        box(list, 0).performClick();
        box(list, 2).performClick();
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals("你还没选择服务特色", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
