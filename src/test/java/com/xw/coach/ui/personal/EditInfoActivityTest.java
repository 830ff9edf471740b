/*
 * Edits the coach's slogan and brief through the card's editor screen. Each test opens the card,
 * taps a row to start the editor, and saves with the header button. The editor's title, text field
 * and remaining-characters counter follow the row that was tapped. Results are checked on the
 * still-open card and, through Card.onServer, in the coach fetched after a fresh launch.
 */
package com.xw.coach.ui.personal;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.xw.coach.R;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.bean.Coach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    /** P5: empty input is refused; a new slogan and brief are saved on the server and shown on the card. */
    @Test
    public void savesSloganAndBrief() throws Exception {
        final Activity card = Card.open();
        Activity edit = Card.tap(card, R.id.ll_advertisement);
        assertEquals("个人宣传语", text(edit, R.id.tv_title));
        EditText content = (EditText) edit.findViewById(R.id.et_content);
        content.setText("");
        edit.findViewById(R.id.header_right_sub1).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        content.setText("周末也能约车");
        edit.findViewById(R.id.header_right_sub1).performClick();
        until(edit::isFinishing);
        // The card stays open under the editor and shows the new slogan once the editor has
        // finished.
        assertEquals("周末也能约车", text(card, R.id.tv_advertisement));

        edit = Card.tap(card, R.id.ll_introduction);
        assertEquals("个人简介", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.et_content)).setText("专教科目二");
        edit.findViewById(R.id.header_right_sub1).performClick();
        until(edit::isFinishing);
        assertEquals("专教科目二", text(card, R.id.tv_introduction));

        // Card.onServer relaunches the app and fetches the coach again, so these checks show the
        // server kept both texts, not just the card.
        Coach server = Card.onServer();
        assertEquals("周末也能约车", server.slogan);
        assertEquals("专教科目二", server.brief);
    }

    /** The slogan takes at most 20 characters and the brief 40; the counter shows what is left. */
    @Test
    public void limitsTheLength() throws Exception {
        Activity card = Card.open();
        String fifty = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        Activity edit = Card.tap(card, R.id.ll_advertisement);
        // The counter counts down from 20, so 11 means the seed slogan is 9 characters long.
        assertEquals("11", text(edit, R.id.tv_total));
        ((EditText) edit.findViewById(R.id.et_content)).setText(fifty);
        // The 50-character text is cut at the limit, 20 here and 40 for the brief, which leaves 0
        // on the counter.
        assertEquals(fifty.substring(0, 20), text(edit, R.id.et_content));
        assertEquals("0", text(edit, R.id.tv_total));
        edit = Card.tap(card, R.id.ll_introduction);
        ((EditText) edit.findViewById(R.id.et_content)).setText(fifty);
        assertEquals(fifty.substring(0, 40), text(edit, R.id.et_content));
        assertEquals("0", text(edit, R.id.tv_total));
    }

    /** With no coach cached the editor opens empty; 保存 leaves no loading dialog up. */
    @Test
    public void opensWithNoCoachCached() throws Exception {
        Activity card = Card.open();
        // Saving null empties the cached coach, so the editor has no starting text.
        CoachInfoPrefs.getInstance().saveCoach(null);
        Activity edit = Card.tap(card, R.id.ll_advertisement);
        assertEquals("", text(edit, R.id.et_content));
        // With no text, the counter shows the whole limit of 20.
        assertEquals("20", text(edit, R.id.tv_total));
        ((EditText) edit.findViewById(R.id.et_content)).setText("周末也能约车");
        int dialogs = ShadowDialog.getShownDialogs().size();
        edit.findViewById(R.id.header_right_sub1).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("", text(Card.tap(card, R.id.ll_introduction), R.id.et_content));
    }
}
