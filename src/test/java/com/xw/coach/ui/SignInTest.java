/*
 * Tests sign-in against a freshly started, seeded backend server. It covers the login button's
 * enabled state, a successful sign-in and the main screen it opens, and a wrong password. It also
 * covers automatic sign-in from saved credentials and the update offer shown at start.
 */
package com.xw.coach.ui;

import static com.xw.coach.AppDriver.PASSWORD;
import static com.xw.coach.AppDriver.PHONE;
import static com.xw.coach.ui.SignInSteps.awaitToast;
import static com.xw.coach.ui.SignInSteps.loginScreen;
import static com.xw.coach.ui.SignInSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.common.prefs.LoginInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The app's stored credentials, read to check what each sign-in saved.
     */
    private final LoginInfoPrefs saved = LoginInfoPrefs.getInstance(RuntimeEnvironment.getApplication());

    /** Job 1: 登录 is live only for 11 digits and a password; signing in saves both and opens the 培训 and 我的 tabs. */
    @Test
    public void signInOpensBothTabs() throws Exception {
        Activity login = loginScreen();
        View button = login.findViewById(R.id.btn_login);
        ((TextView) login.findViewById(R.id.et_phone)).setText("1380013800");
        ((TextView) login.findViewById(R.id.et_password)).setText(PASSWORD);
        // "1380013800" has ten digits, one short, so 登录 stays disabled even though a password is
        // present.
        assertFalse(button.isClickable());
        ((TextView) login.findViewById(R.id.et_phone)).setText(PHONE);
        // Eleven digits with a password enable the button; clearing the password disables it
        // again.
        assertTrue(button.isClickable());
        ((TextView) login.findViewById(R.id.et_password)).setText("");
        assertFalse(button.isClickable());

        Activity main = signIn(login, PHONE, PASSWORD);
        assertEquals(MainActivity.class, main.getClass());
        // Success saves the password and stores the coach profile the server returned.
        assertEquals(PASSWORD, saved.getPassword());
        assertEquals("王建国", CoachInfoPrefs.getInstance().getCoach().name);
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals("培训", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_layout_text)).getText());
        assertEquals("我的", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_layout_text)).getText());
        // The 培训 tab's list holds eight items after sign-in.
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.train_light_recycler_view)).getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // After the 我的 tab is selected and the looper idles, the header shows the coach's name and
        // the grid holds twelve rows.
        assertEquals("王建国", ((TextView) main.findViewById(R.id.tv_name)).getText());
        assertEquals(12, ((RecyclerView) main.findViewById(R.id.gv_data)).getAdapter().getItemCount());
    }

    /** A wrong password shows the server's message and stays on the login screen, saving nothing. */
    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        Activity login = loginScreen();
        // signIn returns the same activity, which shows no new screen was started.
        assertEquals(login, signIn(login, PHONE, "654321"));
        awaitToast("用户名或密码错误");
        // The saved password stays empty, so the failed attempt stored nothing.
        assertEquals("", saved.getPassword());
    }

    /** Job 2: saved credentials sign in from the launcher; once they no longer match, it opens the login screen. */
    @Test
    public void savedCredentialsSignInUntilTheyNoLongerMatch() throws Exception {
        assertEquals(MainActivity.class, AppDriver.signedIn().getClass());
        // Replacing the saved password with a wrong one makes the next launch's automatic sign-in
        // fail, and the app lands on LoginActivity.
        saved.saveLoginInfo(PHONE, "654321");
        assertEquals(LoginActivity.class, AppDriver.settle(AppDriver.launch()).getClass());
    }

    /** The update check at start offers the stand-in's newer version; when none is newer it shows nothing. */
    @Test
    public void updateCheckAtStart() throws Exception {
        AppDriver.signedIn();
        // The update offer is the latest dialog once sign-in has settled.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("有新版本:3.0.5", ((TextView) offer.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        offer.dismiss();

        // withdrawUpdate on the new server removes the newer version, so the next launch has
        // nothing to offer.
        AppDriver.freshServer().withdrawUpdate();
        saved.saveLoginInfo(PHONE, PASSWORD);
        assertEquals(MainActivity.class, AppDriver.settle(AppDriver.launch()).getClass());
        // If no new dialog appears, the latest one is the offer dismissed above. That is why the
        // test checks that it is not showing rather than checking for null.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
