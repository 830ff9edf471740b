/*
 * Tests signing out from the me tab's logout row. The test confirms the prompt, then checks the
 * launched intent: the login activity, started as a new task that clears the old one. It then
 * starts that screen and checks that the phone number is kept while the password is cleared from
 * both the field and LoginInfoPrefs.
 */
package com.xw.coach.ui.personal;

import static com.xw.coach.AppDriver.PHONE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.ui.LoginActivity;
import com.xw.coach.ui.SignInSteps;
import com.xw.common.prefs.LoginInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    /** Job 3: 我的 → 退出登录, confirmed, forgets the password and opens the login screen as a new task. */
    @Test
    public void signOutReturnsToLogin() throws Exception {
        Activity main = AppDriver.signedIn();
        SignInSteps.tapMeRow(main, PersonalItem.Logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the confirm button runs only once the main looper is idled. Before that,
        // no started activity would be recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals on the whole flag value fails if any extra flag is set, not only if one of
        // these two is missing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        Activity login = AppDriver.start(next);
        // The phone field is prefilled with the same PHONE the driver signed in with.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
        assertEquals("", LoginInfoPrefs.getInstance(login).getPassword());
    }
}
