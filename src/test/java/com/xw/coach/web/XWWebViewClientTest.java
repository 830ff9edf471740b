/*
 * Subclasses XWWebViewClient so that onCallPhone records each number instead of dialling, then
 * hands URLs straight to shouldOverrideUrlLoading. The recorded list shows which URLs counted as
 * calls and what number each one gave.
 */
package com.xw.coach.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XWWebViewClientTest {

    /** tel: links hand on the number whether written tel:N or tel://N; other schemes are left to the WebView. */
    @Test
    public void telLinksGiveTheNumber() {
        final List<String> numbers = new ArrayList<>();
        XWWebViewClient client = new XWWebViewClient() {
            @Override
            protected void onCallPhone(String number) {
                numbers.add(number);
            }
        };
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:02088886666"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel://02088886666"));
        // A bare tel: still counts as handled and passes an empty number, the third entry expected
        // below.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:"));
        // false leaves this URL to the WebView, and onCallPhone is not called, so the list gains
        // nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        assertEquals(Arrays.asList("02088886666", "02088886666", ""), numbers);
    }
}
