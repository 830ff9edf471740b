package com.xw.coach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.xw.coach.AppDriver;
import com.xw.coach.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the 培训 tab's screens for tests: taps, drags, dialogs, and what the speech stand-in was asked to say. */
public final class TrainTab {
    private TrainTab() {
    }

    /** Every text the speech stand-in has been asked to speak, in order. */
    public static List<String> spoken() {
        return SpeechSynthesizer.getInstance().getSpokenTexts();
    }

    /** The texts asked for after the first {@code from}. */
    public static List<String> spokenSince(int from) {
        List<String> all = spoken();
        return all.subList(from, all.size());
    }

    /** Runs the main looper in real time until done holds or ms pass. */
    public static void idleUntil(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Clicks a view and runs the main looper (a Butterknife click ignores the next one until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and starts the screen it opens. */
    public static Activity open(View view) throws Exception {
        click(view);
        return AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The grid's cell at an adapter position. */
    public static View cell(RecyclerView grid, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item names the grid shows, by position as far as it lays them out; each agrees with the adapter's item there. */
    public static List<String> shown(RecyclerView grid) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> names = new ArrayList<>();
        for (RecyclerView.ViewHolder cell; (cell = grid.findViewHolderForAdapterPosition(names.size())) != null; ) {
            String name = ((TextView) cell.itemView.findViewById(R.id.item_desc)).getText().toString();
            assertEquals(((HomeTrainItemAdapter) grid.getAdapter()).get(names.size()).desc, name);
            names.add(name);
        }
        return names;
    }

    /** Long-presses a cell and drags it row by row, {@code rows} rows down (negative: up), then lets go. */
    public static void drag(RecyclerView grid, int position, int rows) {
        View cell = cell(grid, position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        cell.performLongClick();
        for (int i = 0; i <= Math.abs(rows); i++) {
            touch(grid, MotionEvent.ACTION_MOVE, x, y + Integer.signum(rows) * i * cell.getHeight() * 1.2f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(grid, MotionEvent.ACTION_UP, x, y + rows * cell.getHeight() * 1.2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the positive button of the newest dialog (确定, 停止播放). */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
