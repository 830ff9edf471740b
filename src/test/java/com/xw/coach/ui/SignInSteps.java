package com.xw.coach.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.ui.personal.PersonalItem;
import com.xw.common.prefs.LoginInfoPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps a user takes around signing in, shared by the session tests. */
public final class SignInSteps {
    private SignInSteps() {
    }

    /** A fresh stand-in, no saved password, and the app launched: it settles on the login screen. */
    public static Activity loginScreen() throws Exception {
        AppDriver.freshServer();
        LoginInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).clearPassword();
        return AppDriver.settle(AppDriver.launch());
    }

    /** Types the phone and password on the login screen and taps 登录; returns the screen the app settles on. */
    public static Activity signIn(Activity login, String phone, String password) throws Exception {
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return AppDriver.settle(login);
    }

    /** On MainActivity: closes the update offer if shown, opens the 我的 tab and taps the item's row. */
    public static void tapMeRow(Activity main, PersonalItem item) {
        Dialog offer = ShadowDialog.getLatestDialog();
        if (offer != null) {
            offer.dismiss();
        }
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        RecyclerView rows = main.findViewById(R.id.gv_data);
        rows.scrollToPosition(item.ordinal());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        rows.findViewHolderForAdapterPosition(item.ordinal()).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (the network in real time) until this toast shows; later waits look for newer toasts. */
    public static void awaitToast(String text) throws Exception {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Runs the main looper (the network in real time) until the condition holds, failing after 10 s. */
    public static void idleUntil(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; last toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
