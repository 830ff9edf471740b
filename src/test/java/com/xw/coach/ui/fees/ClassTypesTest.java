/*
 * Covers the 查看班型 class list end to end: listing, deleting from the list and from the detail
 * screen, adding through the coach card, and the add form's checks. Deletions and additions are
 * confirmed against the server, either through a later refresh or by reading AppDriver.serverData
 * directly. Edit mode must be switched on with header_right_sub1 before the per-row delete icons
 * can be tapped. Each delete waits for the adapter count to change before asserting the toast.
 */
package com.xw.coach.ui.fees;

import static com.xw.coach.AppDriver.text;
import static com.xw.coach.ui.MeMenu.click;
import static com.xw.coach.ui.MeMenu.confirm;
import static com.xw.coach.ui.MeMenu.spinning;
import static com.xw.coach.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.bean.Fees;
import com.xw.coach.event.EventManager;
import com.xw.coach.event.UpdateUserInfoEvent;
import com.xw.coach.ui.MeMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ClassTypesTest {

    /**
     * This reads the adapter's item rather than a view, so it also works for rows that are not
     * laid out. The cast requires the adapter to hold Fees objects.
     */
    private static Fees row(ListView list, int i) {
        return (Fees) list.getAdapter().getItem(i);
    }

    /** J13: the coach's classes; 删除 shows the icons, a confirmed delete removes the row here and on the server. */
    @Test
    public void listDeletesOnServer() throws Exception {
        Activity screen = MeMenu.open("查看班型");
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        until(() -> list.getChildCount() == 2);
        assertEquals("¥3800", text(list.getChildAt(0), R.id.tv_price));
        assertEquals("C1普通班", text(list.getChildAt(0), R.id.tv_class_type));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iv_del).getVisibility());

        // This header button switches edit mode on. The wait below holds until the icon becomes
        // VISIBLE, and the button's label then reads 完成.
        screen.findViewById(R.id.header_right_sub1).performClick();
        until(() -> list.getChildAt(0).findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);
        assertEquals("完成", text(screen, R.id.tv_right1));
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        confirm();
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // The reload shows the delete reached the server: one class is left, and it is C2计时班, not
        // the deleted C1普通班.
        refresh.startRefresh();
        until(() -> !spinning(refresh));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("C2计时班", row(list, 0).course);
    }

    /** A reload between the delete icon and 确认 (C1普通班 was deleted elsewhere) still deletes the class tapped. */
    @Test
    public void reloadBeforeConfirmDeletesTheTappedClass() throws Exception {
        Activity screen = MeMenu.open("查看班型");
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        until(() -> list.getChildCount() == 2);
        screen.findViewById(R.id.header_right_sub1).performClick();
        until(() -> list.getChildAt(1).findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);
        list.getChildAt(1).findViewById(R.id.iv_del).performClick();
        // The dialog is kept now so the later tap goes to this dialog even after the list reloads.
        AlertDialog warn = ShadowAlertDialog.getLatestAlertDialog();

        // C1普通班 at index 0 is removed from the server's data, and UpdateUserInfoEvent is expected
        // to reload the list to one row. The tapped C2计时班 then sits at position 0, not 1.
        // Confirming must still delete C2计时班 and not whatever now occupies the tapped position.
        JsonArray classes = AppDriver.serverData().getAsJsonArray("classes");
        classes.remove(0);
        EventManager.sendEvent(new UpdateUserInfoEvent());
        until(() -> list.getAdapter().getCount() == 1);
        warn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Zero left means the server deleted C2计时班 as well. This check relies on classes being the
        // array the server reads from.
        assertEquals(0, classes.size());
    }

    /** J14: a row opens the class's fields; 删除班型 deletes it on the server and the list reloads. */
    @Test
    public void detailShowsAndDeletes() throws Exception {
        Activity screen = MeMenu.open("查看班型");
        final ListView list = (ListView) screen.findViewById(R.id.lv_data);
        until(() -> list.getChildCount() == 2);
        // Position 1 and id 1 select the second class, C2计时班.
        list.performItemClick(list.getChildAt(1), 1, 1);
        final Activity detail = AppDriver.settle(screen);
        assertEquals("C2计时班", text(detail, R.id.tv_class_type));
        assertEquals("C2", text(detail, R.id.tv_class));
        assertEquals("150元", text(detail, R.id.tv_price));
        assertEquals("计时", text(detail, R.id.tv_priceType));
        assertEquals("先学后付", text(detail, R.id.tv_payType));
        assertEquals("预约", text(detail, R.id.tv_trainType));
        assertEquals("按学时收费，先学后付", text(detail, R.id.tv_profile));

        detail.findViewById(R.id.btn_del).performClick();
        confirm();
        // Both conditions are needed: the detail screen closes and the list behind it reloads
        // without the deleted class.
        until(() -> detail.isFinishing() && list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("C1普通班", row(list, 0).course);
    }

    /** J15: the coach card's 添加班型 with its four pickers; the server stores the price in fen and J13 lists it. */
    @Test
    public void addedClassIsListed() throws Exception {
        Activity main = AppDriver.signedIn();
        final Activity add = addScreen(main);
        // C1 is the preselected car type before any pick.
        assertEquals("C1", text(add, R.id.tv_carType));
        pick(add, R.id.tv_carType, "C2");
        pick(add, R.id.tv_trainMode, "预约");
        pick(add, R.id.tv_chargeMode, "计时");
        pick(add, R.id.tv_payMode, "先学后付");
        ((TextView) add.findViewById(R.id.et_className)).setText("C2周末班");
        ((TextView) add.findViewById(R.id.et_price)).setText("4500");
        ((TextView) add.findViewById(R.id.et_profile)).setText("周末练车");
        click(add.findViewById(R.id.btn_add));
        until(add::isFinishing);
        assertEquals("添加班型成功", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) MeMenu.tap(main, "查看班型").findViewById(R.id.lv_data);
        assertEquals(3, list.getAdapter().getCount());
        // The new class is the third row, after the two seeded ones.
        Fees added = row(list, 2);
        assertEquals("C2周末班", added.course);
        // The price is entered in yuan and stored in fen: 4500 × 100 = 450000.
        assertEquals(450000, added.price);
        assertEquals("C2", added.cartype);
        assertEquals("预约", added.tratype.toString());
        assertEquals("计时", added.chargetype.toString());
        assertEquals("先学后付", added.paytype.toString());
        assertEquals("周末练车", added.description);
    }

    /** Opens 添加班型 from the coach card, the 我的 tab's header. */
    private static Activity addScreen(Activity main) throws Exception {
        MeMenu.meTab(main);
        main.findViewById(R.id.header).performClick();
        Activity card = AppDriver.settle(main);
        card.findViewById(R.id.ll_add_class).performClick();
        return AppDriver.settle(card);
    }

    /**
     * Opens the field's picker dialog and clicks the item whose String.valueOf equals label. If no
     * item matches, nothing is clicked and the final assertion fails.
     */
    private static void pick(Activity screen, int id, String label) {
        click(screen.findViewById(id));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        assertEquals(label, text(screen, id));
    }

    /** The checks before sending: a name, then a price; nothing is sent while one is missing. */
    @Test
    public void addNeedsNameAndPrice() throws Exception {
        Activity add = addScreen(AppDriver.signedIn());
        click(add.findViewById(R.id.btn_add));
        // The name is checked first, so the price message appears only after a name is entered.
        assertEquals("请输入班型名字", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_className)).setText("C2周末班");
        click(add.findViewById(R.id.btn_add));
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        // Two toasts for two taps, and the screen still open, show that each tap stopped at a
        // check.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(add.isFinishing());
    }

    /** A failed reload still stops the pull-to-refresh header. */
    @Test
    public void failedRefreshStopsSpinner() throws Exception {
        Activity screen = MeMenu.open("查看班型");
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.lay_refresh);
        // After this start and immediate stop, the test expects the next reload to fail. It
        // therefore waits for a toast rather than a list change.
        BackendServer.start(new File("stubs/seed.json")).stop();
        refresh.startRefresh();
        until(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(spinning(refresh));
        // The failed reload leaves the two rows loaded earlier in place.
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_data)).getAdapter().getCount());
    }
}
