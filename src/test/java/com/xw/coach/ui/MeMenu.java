package com.xw.coach.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.ui.personal.Item;
import com.xw.coach.ui.vehicle.adapter.BaseAdapter;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Taps rows of the 我的 tab as a user does, and waits for the screens' replies. */
public final class MeMenu {

    /** Signs in, then opens the 我的 tab's row with this title; returns the settled screen it starts. */
    public static Activity open(String title) throws Exception {
        return tap(AppDriver.signedIn(), title);
    }

    public static Activity tap(Activity main, String title) throws Exception {
        meTab(main);
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.gv_data);
        BaseAdapter<?, ?> adapter = (BaseAdapter<?, ?>) rows.getAdapter();
        int i = 0;
        while (!title.equals(((Item) adapter.getItem(i)).getTitle())) {
            i++;
        }
        rows.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        return AppDriver.settle(main);
    }

    /** Taps the 我的 tab. */
    public static void meTab(Activity main) {
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view once the main looper has run, as Butterknife's click debouncing lets one tap through per frame. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Confirms the latest alert dialog, and lets its click reach the listener. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a refresh layout still shows its header or footer animation. */
    public static boolean spinning(ViewGroup refreshLayout) {
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            View v = refreshLayout.getChildAt(i);
            if ((v instanceof IHeaderView || v instanceof IBottomView) && v.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
