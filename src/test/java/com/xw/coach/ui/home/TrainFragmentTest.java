/*
 * Tests the 培训 tab's two grids, the light grid and the road grid: their order, which one is
 * visible, and which editor 管理 opens. It also checks what the speech synthesizer is asked to say
 * when an item is tapped or stopped. Each speech check records spoken().size() before the tap and
 * compares only the texts added after it, so texts from earlier steps do not count. Light items
 * are timed on the real clock through idleUntil, while road timings use the looper's clock through
 * idleFor.
 */
package com.xw.coach.ui.home;

import static com.xw.coach.ui.home.TrainTab.cell;
import static com.xw.coach.ui.home.TrainTab.click;
import static com.xw.coach.ui.home.TrainTab.confirm;
import static com.xw.coach.ui.home.TrainTab.idleUntil;
import static com.xw.coach.ui.home.TrainTab.open;
import static com.xw.coach.ui.home.TrainTab.shown;
import static com.xw.coach.ui.home.TrainTab.spoken;
import static com.xw.coach.ui.home.TrainTab.spokenSince;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.ui.home.light.LightEditActivity;
import com.xw.coach.ui.home.road.RoadExamEditActivity;
import com.xw.coach.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrainFragmentTest {
    /**
     * These two texts are spoken before and after each light item's own texts, as checked below.
     */
    static final String LIGHT_OPENING = "下面将进行模拟夜间行驶场景灯光使用的考试，请在语音播报结束后5秒内做出相应的灯光操作";
    static final String LIGHT_CLOSING = "模拟夜间灯光考试完成，请关闭所有灯光";

    /** H1: the light grid in the default order (saved on first use); the switch shows the road grid; 管理 opens the visible grid's editor. */
    @Test
    public void tabShowsEitherGridAndManageOpensItsEditor() throws Exception {
        Activity main = AppDriver.signedIn();
        RecyclerView light = main.findViewById(R.id.train_light_recycler_view);
        RecyclerView road = main.findViewById(R.id.train_road_exam_recycler_view);
        assertEquals(asList("灯光模拟一", "灯光模拟二", "灯光模拟三", "灯光模拟四", "灯光模拟五", "灯光模拟六", "夜间行驶", "雾天行驶"), shown(light));
        // The default order is saved for the signed-in phone once the grid is first shown.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, PrefsUtils.getHomeLightTrainSort(AppDriver.PHONE));
        assertEquals(View.GONE, road.getVisibility());
        assertEquals(LightEditActivity.class, open(main.findViewById(R.id.train_lay_mgr)).getClass());

        click(main.findViewById(R.id.train_rb_road_exam));
        assertEquals(View.GONE, light.getVisibility());
        // Only the first four road names are checked.
        assertEquals(asList("上车准备", "起步", "直线行驶", "加减挡位"), shown(road).subList(0, 4));
        assertEquals(RoadExamEditActivity.class, open(main.findViewById(R.id.train_lay_mgr)).getClass());
    }

    /** H2: 雾天行驶 speaks its three default texts, each after its pause (2, 5, 5 s), under the dialog that then closes. */
    @Test
    public void lightItemSpeaksItsListWithThePauseBeforeEach() throws Exception {
        RecyclerView light = AppDriver.signedIn().findViewById(R.id.train_light_recycler_view);
        int from = spoken().size();
        long start = System.currentTimeMillis();
        click(cell(light, 7));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("语音播放中…", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After 1.5 s nothing has been spoken, because the first pause is 2 s.
        idleUntil(1500, () -> false);
        assertEquals(emptyList(), spokenSince(from));
        idleUntil(20_000, () -> !dialog.isShowing());
        assertEquals(asList(LIGHT_OPENING, "雾天行驶", LIGHT_CLOSING), spokenSince(from));
        // The pauses add up to 2 + 5 + 5 = 12 s, so at least 12000 ms of real time must have
        // passed.
        assertTrue(System.currentTimeMillis() - start >= 12_000);
    }

    /** H3: a road item with no end text speaks its start text and the dialog closes. */
    @Test
    public void roadItemSpeaksItsStartText() throws Exception {
        Activity main = AppDriver.signedIn();
        click(main.findViewById(R.id.train_rb_road_exam));
        int from = spoken().size();
        click(cell(main.findViewById(R.id.train_road_exam_recycler_view), 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil(2000, () -> !dialog.isShowing());
        assertEquals(asList("请绕车一周，检查车辆外观及安全状况，然后上车做好起步准备"), spokenSince(from));
        assertFalse(dialog.isShowing());
    }

    /** 停止播放 ends the sequence: no light text after the pause, no road end text 7 s later. */
    @Test
    public void stopEndsTheSequence() throws Exception {
        Activity main = AppDriver.signedIn();
        int from = spoken().size();
        // Cell 6 is 夜间行驶. confirm taps 停止播放, and after 3 s, past the 2 s first pause, nothing has
        // been spoken.
        click(cell(main.findViewById(R.id.train_light_recycler_view), 6));
        confirm();
        idleUntil(3000, () -> false);
        assertEquals(emptyList(), spokenSince(from));

        click(main.findViewById(R.id.train_rb_road_exam));
        Activity grid = open(main.findViewById(R.id.train_lay_mgr));
        // Cell 2 is 直线行驶 in the road order checked earlier.
        Activity editor = open(cell(grid.findViewById(R.id.train_road_exam_recycler_view), 2));
        ((EditText) editor.findViewById(R.id.road_exam_end_audio_content)).setText("直线行驶完成");
        click(editor.findViewById(R.id.road_exam_btn_audition));
        confirm();
        // This advances the looper 8 s, past the 7 s delay before the end text. Only the start
        // text may appear, because playback was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(asList("请保持直线行驶"), spokenSince(from));
    }
}
