/*
 * Exercises two flows: changing the password from the 我的 tab, and resetting it by SMS code from
 * the login screen, against a backend whose password and sent codes persist within a test. Fields
 * are typed key by key with fill, taps go through tap so that posted main-thread work runs, and
 * results are read from toasts. askCode hooks System.out to read the printed code and to learn
 * that the request was answered. Every test ends with a sign-in, to show which password the
 * backend now accepts.
 */
package com.xw.coach.ui.password;

import static com.xw.coach.AppDriver.text;
import static com.xw.coach.AppDriver.PASSWORD;
import static com.xw.coach.AppDriver.PHONE;
import static com.xw.coach.ui.SignInSteps.awaitToast;
import static com.xw.coach.ui.SignInSteps.idleUntil;
import static com.xw.coach.ui.SignInSteps.loginScreen;
import static com.xw.coach.ui.SignInSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.xw.coach.AppDriver;
import com.xw.coach.R;
import com.xw.coach.ui.LoginActivity;
import com.xw.coach.ui.MainActivity;
import com.xw.coach.ui.SignInSteps;
import com.xw.coach.ui.personal.PersonalItem;
import com.xw.common.prefs.LoginInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /** Job 4: 我的 → 修改密码 checks the fields, the server checks the old password; then only the new one signs in. */
    @Test
    public void changePasswordThenOnlyTheNewOneSignsIn() throws Exception {
        Activity main = AppDriver.signedIn();
        SignInSteps.tapMeRow(main, PersonalItem.ModifyPassword);
        Activity change = AppDriver.settle(main);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        // Typed key by key, the letter is refused by the field, so "65a4321" ends as "654321".
        fill(change, R.id.et_new_password1, "65a4321");
        assertEquals("654321", text(change, R.id.et_new_password1));
        // The two new entries differ (654321 against 654322) while the old password is right, so
        // the mismatch is the only reason for this refusal.
        fill(change, R.id.et_new_password2, "654322");
        fill(change, R.id.et_old_password, PASSWORD);
        tap(change, R.id.btn_ok);
        awaitToast("两次输入的密码不一致");
        fill(change, R.id.et_new_password2, "654321");
        // Now only the old password is wrong, so the refusal that follows comes from the
        // old-password check.
        fill(change, R.id.et_old_password, "111111");
        tap(change, R.id.btn_ok);
        awaitToast("原密码错误");

        fill(change, R.id.et_old_password, PASSWORD);
        tap(change, R.id.btn_ok);
        // Success returns to the login screen and clears the saved password, so the next sign-in
        // must type one.
        Activity login = AppDriver.settle(change);
        assertEquals(LoginActivity.class, login.getClass());
        awaitToast("修改密码成功，请重新登录");
        assertEquals("", LoginInfoPrefs.getInstance(login).getPassword());
        // signIn gives back the login screen itself when the old password is refused, and a
        // MainActivity once the new one works.
        assertEquals(login, signIn(login, PHONE, PASSWORD));
        awaitToast("用户名或密码错误");
        assertEquals(MainActivity.class, signIn(login, PHONE, "654321").getClass());
    }

    /** Job 5: 忘记密码 → 获取验证码 sends a code and counts 60 s down; 确定 with that code sets the new password. */
    @Test
    public void resetWithTheSmsCode() throws Exception {
        Activity login = loginScreen();
        Activity reset = forgotPassword(login);
        String code = askCode(reset);
        Button get = reset.findViewById(R.id.btn_get_code);
        idleUntil(() -> !get.isEnabled());
        assertEquals("(60s)重新获取", get.getText().toString());
        // Advancing the main looper's clock by 61 s runs the whole 60-second countdown, after
        // which the label and the enabled state come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());

        fill(reset, R.id.et_code, code);
        fill(reset, R.id.et_new_password1, "654321");
        fill(reset, R.id.et_new_password2, "654321");
        tap(reset, R.id.btn_ok);
        awaitToast("重置密码成功");
        assertTrue(reset.isFinishing());
        assertEquals(MainActivity.class, signIn(login, PHONE, "654321").getClass());
    }

    /** A wrong code is refused with the server's message; asking again too soon (code 1000) sends none. */
    @Test
    public void wrongOrTooSoonSmsCodeIsRefused() throws Exception {
        Activity login = loginScreen();
        Activity reset = forgotPassword(login);
        String code = askCode(reset);
        // Appending a digit makes a code that cannot match the one sent.
        fill(reset, R.id.et_code, code + "0");
        fill(reset, R.id.et_new_password1, "654321");
        fill(reset, R.id.et_new_password2, "654321");
        tap(reset, R.id.btn_ok);
        awaitToast("验证码错误或已过期");
        assertFalse(reset.isFinishing());

        // Closing this screen and opening a new one asks for a second code right after the first,
        // which the backend refuses as too frequent.
        reset.finish();
        Activity again = forgotPassword(login);
        // No code line was printed, so askCode gives null even though the request was answered;
        // the button stays enabled because no countdown started.
        assertNull(askCode(again));
        awaitToast("验证码发送过频繁，请稍后再试。");
        assertTrue(again.findViewById(R.id.btn_get_code).isEnabled());
        // The reset never went through, so the original password still signs in.
        assertEquals(MainActivity.class, signIn(login, PHONE, PASSWORD).getClass());
    }

    private static Activity forgotPassword(Activity login) throws Exception {
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity reset = AppDriver.settle(login);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        return reset;
    }

    /** Types the phone, taps 获取验证码 and reads the code from the stand-in's log (null when it sends none). */
    private static String askCode(Activity reset) throws Exception {
        fill(reset, R.id.et_phoneNum, PHONE);
        // One-element arrays let the anonymous PrintStream set values that this method reads after
        // the wait.
        String[] code = new String[1];
        boolean[] answered = new boolean[1];
        PrintStream out = System.out;
        // The wrapper passes every line on to the real output with auto-flush. Only
        // println(String) is overridden, so text printed any other way is not inspected.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line.startsWith("SMS code for " + PHONE + ": ")) {
                    // The code is the text after the last space of the line.
                    code[0] = line.substring(line.lastIndexOf(' ') + 1);
                }
                // The wait below ends on any line naming the verify-code path, whether or not a
                // code was sent, so a refused request does not hang the test.
                answered[0] |= line.contains("/app/sms/verifycode");
                super.println(line);
            }
        });
        try {
            tap(reset, R.id.btn_get_code);
            idleUntil(() -> answered[0]);
        } finally {
            // Restoring in finally means a failed wait still leaves System.out as it was for later
            // tests.
            System.setOut(out);
        }
        return code[0];
    }

    /** Clears the field and types the text key by key. */
    private static void fill(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        // Clearing first and then appending one character at a time passes each key through the
        // field's filters and watchers, as typing would.
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller checks its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
