/*
 * Checks the 我的 tab: the coach fields and avatar in the header, every row of the grid, and a tap
 * on the header itself. Rows are walked by adapter position: each is scrolled to and bound, then
 * clicked, and the activity it asked for is started and checked. The update and logout rows are
 * skipped.
 */
package com.xw.coach.ui.personal;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.xw.coach.AppDriver;
import com.xw.coach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** P1: the header shows the coach; each row with a screen opens it; the header opens the card. */
    @Test
    public void headerShowsCoachAndRowsOpenTheirScreens() throws Exception {
        Activity main = Card.meTab();
        View header = main.findViewById(R.id.header);
        assertEquals("王建国", text(header, R.id.tv_name));
        assertEquals("安顺驾校", text(header, R.id.tv_school));
        assertEquals("C1", text(header, R.id.tv_car_type));
        final ImageView avatar = (ImageView) header.findViewById(R.id.iv_head_photo);
        // The avatar arrives later, so each poll advances the main looper's clock by 250 ms until
        // the drawable is the 16-pixel-wide seed image.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 16; // the stand-in's seed/coach.png
        });

        RecyclerView rows = (RecyclerView) main.findViewById(R.id.gv_data);
        int opened = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // A row far down has no view holder until it is scrolled into place and the looper
            // idles; without that, findViewHolderForAdapterPosition would give null.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // Tags are compared by identity with the enum constants; these two rows start no
            // screen.
            if (row.getTag() == PersonalItem.CheckUpdate || row.getTag() == PersonalItem.Logout) {
                continue;
            }
            row.performClick();
            Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
            Activity screen = AppDriver.start(intent);
            // The started screen must be the class the intent named, and it must not close itself
            // at once.
            assertEquals(intent.getComponent().getClassName(), screen.getClass().getName());
            assertFalse(screen.isFinishing());
            opened++;
        }
        assertEquals(PersonalItem.values().length - 2, opened); // all but 软件更新 and 退出登录
        header.performClick();
        assertEquals(PersonalDataActivity.class, Card.next(main).getClass());
    }
}
