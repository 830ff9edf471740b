/*
 * Tests the student reservations screen opened from the me menu. It starts in day mode (ll_day) on
 * today's reservations. The header's filter popup switches to month mode (ll_moon), with totals
 * for people, hours and price. Tapping a day in the calendar strip returns to day mode, and a row
 * can dial the student or open their details. The expected counts depend on today's date, since
 * reservations lie on days counted back from today. filter(), tapDay() and inMonth() drive the
 * popup, the strip and the month check.
 */
package com.xw.coach.ui.reservation;

import static com.xw.coach.AppDriver.text;
import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.ui.MeMenu;
import com.xw.coach.ui.reservation.entity.ReservationEntity;
import com.xw.coach.ui.student.StudentInfoActivity;
import com.xw.coach.utils.DateTimeUtils;
import com.xw.coach.widget.LRCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    /**
     * Reads the entity behind an adapter position, not the row view, so it also works for rows not
     * on screen.
     */
    private static String name(ListView list, int i) {
        return ((ReservationEntity) list.getAdapter().getItem(i)).name;
    }

    /** Picks a month button and a subject in the header's filter popup and confirms. */
    private static void filter(Activity screen, int month, int course) {
        // The header button opens a PopupWindow, found as the application's latest one. The month
        // button and subject button are clicked before tv_positive, and the popup must close on
        // confirm.
        screen.findViewById(R.id.header_right_sub1).performClick();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(month).performClick();
        popup.getContentView().findViewById(course).performClick();
        popup.getContentView().findViewById(R.id.tv_positive).performClick();
        assertFalse(popup.isShowing());
    }

    /** Taps the calendar strip's cell of this day of the shown month. */
    private static View tapDay(Activity screen, int day) {
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The cell for day d sits at adapter position d - 1. Scrolling and then idling 100 ms lets
        // the strip bind that holder. Otherwise findViewHolderForAdapterPosition returns null and
        // .itemView throws.
        strip.scrollToPosition(day - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View cell = strip.findViewHolderForAdapterPosition(day - 1).itemView;
        cell.performClick();
        return cell;
    }

    /** J10: today's COURSE2 reservations, a month of COURSE3 from the filter, a tapped day; a row dials or opens the student. */
    @Test
    public void dayMonthAndTappedDay() throws Exception {
        final Activity screen = MeMenu.open("学员预约");
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        // In day mode, today holds two reservations, and the tv_reservation counter matches the
        // row count.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李明", name(list, 0));
        assertEquals("张丽", name(list, 1));
        assertEquals("2", text(screen, R.id.tv_reservation));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_day).getVisibility());

        // The rb_right month with subject three gives one row in month mode. The totals are 1
        // person, 2.0 hours and 200.0 for price.
        filter(screen, R.id.rb_right, R.id.rb_course3);
        until(() -> list.getAdapter().getCount() == 1 && screen.findViewById(R.id.ll_moon).getVisibility() == View.VISIBLE);
        assertEquals("陈强", name(list, 0));
        assertEquals("1", text(screen, R.id.tv_peopleTotal));
        assertEquals("2.0", text(screen, R.id.tv_hourTotal));
        assertEquals("200.0", text(screen, R.id.tv_priceTotal));

        // The cell's label is getCurrentDate().substring(6), the dd part of yyyyMMdd. Tapping it
        // must bring back day mode and today's two rows.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        View cell = tapDay(screen, today);
        assertEquals(DateTimeUtils.getCurrentDate().substring(6), ((TextView) cell.findViewById(R.id.textView1)).getText().toString());
        until(() -> list.getAdapter().getCount() == 2 && screen.findViewById(R.id.ll_day).getVisibility() == View.VISIBLE);
        assertEquals("张丽", name(list, 1));

        // Rows must be laid out before the first one's call button can be clicked.
        until(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_call).performClick();
        assertEquals("拨打电话：13900000001？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The prompt names the student's number. Confirming it must start ACTION_DIAL with a tel:
        // URI of that number.
        MeMenu.confirm();
        Intent dial = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // A row click opens the student's details. settle() returns the activity now in front.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity student = AppDriver.settle(screen);
        assertEquals(StudentInfoActivity.class, student.getClass());
    }

    /** A month request covers every day of the month the server holds; a day request only that day. */
    @Test
    public void monthCoversTheWholeMonth() throws Exception {
        final Activity screen = MeMenu.open("学员预约");
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        // Counts how many of four reservations, two today and one each 2 and 4 days back, fall in
        // the current month. On the 3rd, the days are 3, 3 and 1, and the fourth falls in the
        // previous month, giving 3. On the 1st, the count is 2.
        int expected = 0;
        for (int back : new int[] {0, 0, 2, 4}) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -back);
            expected += day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) ? 1 : 0;
        }
        final int rows = expected;
        // In month mode with subject two, the row count and tv_peopleTotal must both equal that
        // in-month count.
        filter(screen, R.id.rb_right, R.id.rb_course2);
        until(() -> list.getAdapter().getCount() == rows && screen.findViewById(R.id.ll_moon).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(rows), text(screen, R.id.tv_peopleTotal));

        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        final String previous = new SimpleDateFormat("yyyyMM").format(month.getTime());
        // rb_mid must show the remaining 4 - rows reservations, and all of them must be dated in
        // the previous month. The yyyyMM format keeps the year, so January's previous month is
        // December of the year before.
        filter(screen, R.id.rb_mid, R.id.rb_course2);
        until(() -> list.getAdapter().getCount() == 4 - rows && inMonth(list, previous));
    }

    /**
     * Returns true for an empty list, so callers pair it with a count check.
     */
    private static boolean inMonth(ListView list, String month) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (!new SimpleDateFormat("yyyyMM").format(((ReservationEntity) list.getAdapter().getItem(i)).trainDay).equals(month)) {
                return false;
            }
        }
        return true;
    }

    /** A tapped day is sent in getCurrentDate()'s form, yyyyMMdd, also for one-digit months and days. */
    @Test
    public void tappedDayHasTheRequestForm() throws Exception {
        Activity screen = MeMenu.open("学员预约");
        final List<String> sent = new ArrayList<>();
        ((LRCalendarView) screen.findViewById(R.id.lrCalendarView)).setOnDateClickLitener(
                (view, position, date) -> sent.add(date));
        tapDay(screen, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so clicking iv_left that many times reaches January: three
        // clicks in April. Day 1 there must be sent as the year followed by 0101, zero-padded.
        for (int i = Calendar.getInstance().get(Calendar.MONTH); i > 0; i--) {
            screen.findViewById(R.id.iv_left).performClick();
        }
        tapDay(screen, 1);
        assertEquals(DateTimeUtils.getCurrentDate(), sent.get(0));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "0101", sent.get(1));
    }
}
