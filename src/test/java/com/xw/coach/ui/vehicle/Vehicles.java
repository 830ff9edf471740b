package com.xw.coach.ui.vehicle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xw.coach.AppDriver;
import com.xw.coach.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Walks the vehicle screens as a user does: 我的 tab → 我的车辆, then rows, grid entries and pickers. */
public final class Vehicles {
    private Vehicles() {
    }

    /** Signed in, 我的 tab, 我的车辆: the list screen once it has settled. */
    public static Activity openList() throws Exception {
        Activity main = AppDriver.signedIn();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        AppDriver.settle(main);
        return tap(main, "我的车辆");
    }

    /** 我的车辆 → the vehicle's row → one entry of its function grid. */
    public static Activity openFunction(String plate, String function) throws Exception {
        return tap(tap(openList(), plate), function);
    }

    /** Taps the view showing the text and returns the screen that settles after it. */
    public static Activity tap(Activity activity, String text) throws Exception {
        click(activity, text);
        return AppDriver.settle(activity);
    }

    /** Clicks the clickable view around the shown text. */
    public static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = find(((ViewGroup) root).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Turns the wheels of the open picker dialog to the values, in column order, and presses 确定. */
    public static void pick(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            NumberPicker.OnValueChangeListener turned = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            if (turned != null) {
                turned.onValueChange(wheel, old, values[i]);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view shown, the system creates its surface. */
    public static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private static void collect(View v, List<NumberPicker> wheels) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
        }
        for (int i = 0; v instanceof ViewGroup && !(v instanceof NumberPicker) && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), wheels);
        }
    }

}
