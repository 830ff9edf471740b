package com.xw.coach.ui.home.light;

import static com.xw.coach.ui.home.TrainTab.cell;
import static com.xw.coach.ui.home.TrainTab.click;
import static com.xw.coach.ui.home.TrainTab.confirm;
import static com.xw.coach.ui.home.TrainTab.drag;
import static com.xw.coach.ui.home.TrainTab.idleUntil;
import static com.xw.coach.ui.home.TrainTab.open;
import static com.xw.coach.ui.home.TrainTab.shown;
import static com.xw.coach.ui.home.TrainTab.spoken;
import static com.xw.coach.ui.home.TrainTab.spokenSince;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xw.coach.AppDriver;
import com.xw.coach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightEditTest {
    static final String OPENING = "2:下面将进行模拟夜间行驶场景灯光使用的考试，请在语音播报结束后5秒内做出相应的灯光操作";

    private Activity main;

    /** Signs in, opens 管理 on the light grid and taps the item at a position: its voice list editor. */
    private Activity editorOf(int position) throws Exception {
        main = AppDriver.signedIn();
        return open(cell(open(main.findViewById(R.id.train_lay_mgr)).findViewById(R.id.train_light_recycler_view), position));
    }

    private static View row(Activity editor, int index, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((ListView) editor.findViewById(R.id.lv_data)).getChildAt(index).findViewById(id);
    }

    /** Taps 保存 and reopens the same item's editor from the light grid editor: its list as "seconds:text". */
    private List<String> saveAndReopen(Activity editor, int position) throws Exception {
        click(editor.findViewById(R.id.header_right_sub1));
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        ListView list = open(cell(open(main.findViewById(R.id.train_lay_mgr)).findViewById(R.id.train_light_recycler_view), position)).findViewById(R.id.lv_data);
        List<String> voices = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            LightItem item = (LightItem) list.getAdapter().getItem(i);
            voices.add(item.intervalSec + ":" + item.content);
        }
        return voices;
    }

    /** H4: dragging 灯光模拟一 one row down moves it to the fifth place; the saved order and the home grid follow. */
    @Test
    public void dragMovesTheItemAndHomeFollows() throws Exception {
        main = AppDriver.signedIn();
        RecyclerView home = main.findViewById(R.id.train_light_recycler_view);
        Activity editor = open(main.findViewById(R.id.train_lay_mgr));
        drag(editor.findViewById(R.id.train_light_recycler_view), 0, 1);
        List<String> moved = asList("灯光模拟二", "灯光模拟三", "灯光模拟四", "灯光模拟五", "灯光模拟一", "灯光模拟六", "夜间行驶", "雾天行驶");
        assertEquals(moved, shown(editor.findViewById(R.id.train_light_recycler_view)));
        assertEquals(moved, shown(home));
        editor.finish();
        assertEquals(moved, shown(open(main.findViewById(R.id.train_lay_mgr)).findViewById(R.id.train_light_recycler_view)));
    }

    /** H5: edit text, pick a preset, shorten an interval, delete, add, play one and all, save; home then speaks the saved list. */
    @Test
    public void editedListIsSavedAndSpokenFromHome() throws Exception {
        Activity editor = editorOf(6);
        ((EditText) row(editor, 0, R.id.item_light_edit_content)).setText("灯光考试开始");
        click(row(editor, 1, R.id.item_light_edit_pick_audio));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(12);
        for (int i = 0; i < 3; i++) {
            click(row(editor, 1, R.id.item_light_edit_reduce));
        }
        assertEquals("2", ((TextView) row(editor, 1, R.id.item_light_edit_time)).getText().toString());
        for (int i = 0; i < 3; i++) {
            click(row(editor, 2, R.id.item_light_edit_del));
            confirm();
        }
        int from = spoken().size();
        click(row(editor, 0, R.id.item_light_edit_btn_audition));
        click(editor.findViewById(R.id.btn_add_audio));
        click(editor.findViewById(R.id.btn_audition_all));
        untilQuiet();
        assertEquals(asList("灯光考试开始", "灯光考试开始", "雾天行驶", "默认内容"), spokenSince(from));
        assertEquals(asList("2:灯光考试开始", "2:雾天行驶", "2:默认内容"), saveAndReopen(editor, 6));
        from = spoken().size();
        click(cell(main.findViewById(R.id.train_light_recycler_view), 6));
        untilQuiet();
        assertEquals(asList("灯光考试开始", "雾天行驶", "默认内容"), spokenSince(from));
    }

    /** Waits (real time: the pauses run on a thread) until the playing dialog closes. */
    private static void untilQuiet() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil(10_000, () -> !dialog.isShowing());
    }

    /** The interval can't go below 2 s: from 2 the minus only warns. */
    @Test
    public void intervalStaysAtLeastTwoSeconds() throws Exception {
        Activity editor = editorOf(2);
        click(row(editor, 0, R.id.item_light_edit_reduce));
        assertEquals("时间间隔不能小于2秒", ShadowToast.getTextOfLatestToast());
        click(row(editor, 0, R.id.item_light_edit_add));
        click(row(editor, 0, R.id.item_light_edit_add));
        click(row(editor, 0, R.id.item_light_edit_reduce));
        assertEquals("3", ((TextView) row(editor, 0, R.id.item_light_edit_time)).getText().toString());
        assertEquals(OPENING.replace("2:", "3:"), saveAndReopen(editor, 2).get(0));
    }

    /** 恢复默认 brings back the default texts; add and delete after it act on the list that is saved. */
    @Test
    public void addAndDeleteAfterResetAreSaved() throws Exception {
        Activity editor = editorOf(1);
        ((EditText) row(editor, 1, R.id.item_light_edit_content)).setText("改过的内容");
        click(editor.findViewById(R.id.btn_reset));
        confirm();
        click(row(editor, 0, R.id.item_light_edit_del));
        confirm();
        click(editor.findViewById(R.id.btn_add_audio));
        List<String> voices = saveAndReopen(editor, 1);
        assertEquals(asList("5:请开启前照灯", "5:夜间在有路灯、照明良好的道路上行驶"), voices.subList(0, 2));
        assertEquals(asList("5:模拟夜间灯光考试完成，请关闭所有灯光", "2:默认内容"), voices.subList(6, 8));
    }

    /** Deleting a row rebinds the rows below it; each keeps its own text. */
    @Test
    public void deleteKeepsEachRowsText() throws Exception {
        Activity editor = editorOf(0);
        click(row(editor, 1, R.id.item_light_edit_del));
        confirm();
        assertEquals(asList(OPENING, "5:夜间在没有路灯、照明不良的条件下行驶", "5:夜间同方向近距离跟车行驶"), saveAndReopen(editor, 0).subList(0, 3));
    }
}
