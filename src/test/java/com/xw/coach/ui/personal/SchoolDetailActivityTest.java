/*
 * Tests the school page opened from the "我的驾校" row of the me tab. The test checks the URL the
 * WebView loads and fetches the same URL itself to read the page's HTML. It then checks that the
 * header share button and the page's JavaScript share call each open the WeChat scene chooser, and
 * that a tel: link becomes a dial intent. Both share paths end in chooseWechat(), which checks the
 * chooser now showing, taps its first scene and returns that dialog. The caller can then tell a
 * second chooser from the first.
 */
package com.xw.coach.ui.personal;

import static com.xw.coach.AppDriver.until;
import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.xw.coach.R;
import com.xw.coach.ui.MeMenu;
import com.xw.coach.web.WebJavascriptInterface;
import com.xw.ext.weixin.ui.SelectSceneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SchoolDetailActivityTest {

    /** Taps 微信 in the WeChat scene chooser now showing: the request goes to the WeChat SDK, which finds no WeChat here. */
    static Dialog chooseWechat() throws Exception {
        // The helper expects the share action to have already shown a SelectSceneDialog. It fails
        // if the latest dialog is of any other class or is not showing.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals(SelectSceneDialog.class, chooser.getClass());
        assertTrue(chooser.isShowing());
        // Idling the main looper lets the RecyclerView lay out its rows first. Without it,
        // getChildAt(0) can return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView scenes = (RecyclerView) chooser.findViewById(R.id.recycler_view);
        assertEquals("微信", text(scenes.getChildAt(0), R.id.wechat_scene_text));
        assertEquals("朋友圈", text(scenes.getChildAt(1), R.id.wechat_scene_text));
        // The log is cleared so the following check only sees what this tap wrote.
        ShadowLog.clear();
        scenes.getChildAt(0).performClick();
        assertFalse(chooser.isShowing());
        // The WeChat SDK logs a failed send under this tag. That entry is the proof that the tap
        // reached the SDK, since no WeChat app answers here.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        return chooser;
    }

    /** P12: the school page from the stand-in; its share button and its JavaScript share open the chooser; its tel: link dials. */
    @Test
    public void schoolPageSharesAndDials() throws Exception {
        final Activity page = MeMenu.tap(Card.meTab(), "我的驾校");
        final WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://jp.api.coachapp.example/school/88", shadowOf(web).getLastLoadedUrl());
        String html;
        // The page body is fetched from the very URL the WebView loaded. The Scanner delimiter \A
        // matches only at the start of input, so next() returns the whole body as one token.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(html.contains("<a href=\"tel:02088886666\">"));

        page.findViewById(R.id.header_right_sub1).performClick();
        Dialog first = chooseWechat();

        // The regex captures everything between "Android.showShare('" and the last "')" on the
        // same line. Splitting on "','" gives the arguments, so 'a','b' yields a and b. The call
        // below reads eight of them and throws if the page passes fewer.
        Matcher call = Pattern.compile("Android\\.showShare\\('(.*)'\\)").matcher(html);
        assertTrue(call.find());
        final String[] args = call.group(1).split("','");
        // WebView calls a JavaScript interface on a background thread named JavaBridge, not on the
        // main thread, so the call is made the same way. bridge.get() blocks until showShare
        // returns and rethrows anything it threw.
        FutureTask<Void> bridge = new FutureTask<>(() -> {
            ((WebJavascriptInterface) shadowOf(web).getJavascriptInterface("Android"))
                    .showShare(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
            return null;
        });
        new Thread(bridge, "JavaBridge").start();
        bridge.get();
        // The chooser is shown after the bridge call returns, so the test waits until the latest
        // dialog is no longer the first chooser.
        until(() -> ShadowDialog.getLatestDialog() != first);
        assertNotSame(first, chooseWechat());

        // The tel: URL is fed straight to the page's WebViewClient. The test then expects an
        // ACTION_DIAL intent carrying the same URI, not a page load.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:02088886666");
        Intent dial = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02088886666", dial.getDataString());
    }
}
