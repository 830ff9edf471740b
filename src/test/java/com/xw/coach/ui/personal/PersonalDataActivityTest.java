/*
 * Robolectric tests of the coach's personal card screen: the fields it shows, the training-area
 * picker and publishing. Each test opens the card with Card.open(), acts on its views, and then
 * checks two things: the shown text, read through text(), and the coach as the server holds it,
 * read through Card.onServer(). The area test also edits the coach stored in the CoachInfoPrefs
 * singleton between two clicks, so the second click takes a different branch.
 */
package com.xw.coach.ui.personal;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.prefs.CoachInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    /** P4: the card shows the coach as the stand-in holds it. */
    @Test
    public void showsTheCoachFromTheServer() throws Exception {
        // Each assertion ties one view to one field of the coach loaded for the card. A failure
        // here points at the mapping from coach to view, not at the picker or publish paths tested
        // below.
        Activity card = Card.open();
        assertEquals("王建国", text(card, R.id.tv_name));
        assertEquals("安顺驾校", text(card, R.id.tv_school));
        assertEquals("13800138000", text(card, R.id.tv_mobile));
        assertEquals("10年", text(card, R.id.tv_teachAge));
        assertEquals("C1", text(card, R.id.iv_car_type));
        assertEquals("安全第一，耐心教学", text(card, R.id.tv_advertisement));
        assertEquals("从事驾驶培训十年，擅长科目二、科目三教学。", text(card, R.id.tv_introduction));
        assertEquals("灵活支付 一人一车", text(card, R.id.tv_service));
        assertEquals("东区训练场", text(card, R.id.tv_tra));
        // The card shows one of its two icons and hides the other. Both are checked, so swapping
        // them fails the test.
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv1).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.iv2).getVisibility());
    }

    /** P9: the school's areas in a picker; the one picked is saved; with none left, the old one can be cleared. */
    @Test
    public void picksThenClearsTheTrainingArea() throws Exception {
        final Activity card = Card.open();
        // The picker is built only after the school's areas arrive. The wait therefore needs a
        // latest dialog and also a list view inside it, because a dialog with only a message has
        // no list view.
        card.findViewById(R.id.ll_trainAreas).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        ListView areas = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The school has two areas. Picking position 1, the second, must end with tv_tra showing
        // that area's name.
        assertEquals(2, areas.getAdapter().getCount());
        assertEquals("西区训练场", areas.getAdapter().getItem(1).toString());
        shadowOf(areas).performItemClick(1);
        until(() -> "西区训练场".equals(text(card, R.id.tv_tra)));

        // The coach is read back, changed and saved so the screen's next click looks up a school
        // that has no areas. The click only sees the change once saveCoach has written it.
        Coach coach = CoachInfoPrefs.getInstance().getCoach();
        coach.mainSchoolPath = "2048"; // a school with no training areas
        CoachInfoPrefs.getInstance().saveCoach(coach);
        card.findViewById(R.id.ll_trainAreas).performClick();
        // String.valueOf turns a missing message into "null" rather than throwing. The loop keeps
        // waiting while the latest dialog is still the earlier picker.
        until(() -> "没有练车场地，是否删除原有练车场信息？".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button accepts clearing the old area. The field must then go empty on
        // screen.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> text(card, R.id.tv_tra).isEmpty());

        // Clearing must reach the server as well: fenceId drops to 0 and fenceName to the empty
        // string.
        Coach server = Card.onServer();
        assertEquals(0, server.fenceId);
        assertEquals("", server.fenceName);
    }

    /** P10: publishing the card. */
    @Test
    public void publishesTheCard() throws Exception {
        Activity card = Card.open();
        // The test passes only when the success toast appears and the server's copy reports
        // PUBLISHED. A toast alone is not enough.
        card.findViewById(R.id.btn_submit).performClick();
        until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Coach.CardPublishStatus.PUBLISHED, Card.onServer().isPublish);
    }
}
