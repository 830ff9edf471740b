/*
 * Opens the card page from the 我的 tab's menu and checks that its web view loaded the page for
 * coach 1001. It also checks that 分享 runs the WeChat share steps. Finally it hands the page's
 * WebViewClient a tel: link and expects a dial intent for it.
 */
package com.xw.coach.ui.personal;

import static com.xw.coach.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.xw.coach.R;
import com.xw.coach.ui.MeMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoachCallingCardActivityTest {

    /** P13: the coach's card page; 分享 opens the WeChat chooser and sends; a tel: link dials. */
    @Test
    public void cardPageSharesAndDials() throws Exception {
        Activity page = MeMenu.tap(Card.meTab(), "我的名片");
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // Only the end of the URL is compared, so the host part is not pinned.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/coach.html?id=1001"));
        assertEquals("分享", text(page, R.id.tv_right1));
        page.findViewById(R.id.header_right_sub1).performClick();
        SchoolDetailActivityTest.chooseWechat();

        // Calling the client directly plays the page following the link; the app must answer with
        // ACTION_DIAL for the same number.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800138000");
        Intent dial = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
    }
}
