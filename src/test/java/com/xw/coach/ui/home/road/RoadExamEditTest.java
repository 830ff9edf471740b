package com.xw.coach.ui.home.road;

import static com.xw.coach.ui.home.TrainTab.cell;
import static com.xw.coach.ui.home.TrainTab.click;
import static com.xw.coach.ui.home.TrainTab.confirm;
import static com.xw.coach.ui.home.TrainTab.drag;
import static com.xw.coach.ui.home.TrainTab.open;
import static com.xw.coach.ui.home.TrainTab.shown;
import static com.xw.coach.ui.home.TrainTab.spoken;
import static com.xw.coach.ui.home.TrainTab.spokenSince;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.xw.coach.AppDriver;
import com.xw.coach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoadExamEditTest {
    private Activity main;

    /** Signs in, shows the road grid and opens its editor (管理). */
    private Activity roadEditor() throws Exception {
        main = AppDriver.signedIn();
        click(main.findViewById(R.id.train_rb_road_exam));
        return open(main.findViewById(R.id.train_lay_mgr));
    }

    /** Drags a cell of the road editor up some rows; returns the first eight names of the editor, the home grid and a reopened editor. */
    private List<List<String>> dragUp(int position, int rows) throws Exception {
        Activity editor = roadEditor();
        drag(editor.findViewById(R.id.train_road_exam_recycler_view), position, -rows);
        List<String> shown = shown(editor.findViewById(R.id.train_road_exam_recycler_view)).subList(0, 8);
        List<String> home = shown(main.findViewById(R.id.train_road_exam_recycler_view)).subList(0, 8);
        editor.finish();
        return asList(shown, home, shown(open(main.findViewById(R.id.train_lay_mgr)).findViewById(R.id.train_road_exam_recycler_view)).subList(0, 8));
    }

    /** H6: dragging 人行横道 one row up puts it sixth; the saved order and the home grid follow. */
    @Test
    public void dragMovesTheItemAndHomeFollows() throws Exception {
        List<String> moved = asList("上车准备", "起步", "直线行驶", "加减挡位", "变更车道", "人行横道", "靠边停车", "直行通过路口");
        assertEquals(asList(moved, moved, moved), dragUp(9, 1));
    }

    /** A drag over two rows moves the item step by step: the others shift, none swaps places. */
    @Test
    public void dragOverSeveralRowsRotatesTheOrder() throws Exception {
        List<String> moved = asList("上车准备", "起步", "直线行驶", "加减挡位", "变更车道", "超车", "靠边停车", "直行通过路口");
        assertEquals(asList(moved, moved, moved), dragUp(13, 2));
    }

    /** H7: reset, play (end text 7 s after the start), save; reopened and from home the saved texts. */
    @Test
    public void editedTextsAreSavedAndSpokenFromHome() throws Exception {
        Activity grid = roadEditor();
        Activity editor = open(cell(grid.findViewById(R.id.train_road_exam_recycler_view), 1));
        EditText start = editor.findViewById(R.id.road_exam_start_audio_content);
        EditText end = editor.findViewById(R.id.road_exam_end_audio_content);
        assertEquals("请起步，继续完成考试", start.getText().toString());
        start.setText("请平稳起步");
        click(editor.findViewById(R.id.road_exam_btn_reset));
        confirm();
        assertEquals("请起步，继续完成考试", start.getText().toString());
        end.setText("起步完成");
        int from = spoken().size();
        click(editor.findViewById(R.id.road_exam_btn_audition));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(asList("请起步，继续完成考试"), spokenSince(from));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(asList("请起步，继续完成考试", "起步完成"), spokenSince(from));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(editor.findViewById(R.id.header_right_sub1));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Activity reopened = open(cell(grid.findViewById(R.id.train_road_exam_recycler_view), 1));
        assertEquals("起步完成", ((EditText) reopened.findViewById(R.id.road_exam_end_audio_content)).getText().toString());
        from = spoken().size();
        click(cell(main.findViewById(R.id.train_road_exam_recycler_view), 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(asList("请起步，继续完成考试", "起步完成"), spokenSince(from));
        assertFalse(dialog.isShowing());
    }
}
