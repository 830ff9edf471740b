/*
 * Lays out a ScanHorizontalScrollView 200 px wide, with 10 px of padding on each side, around a
 * child at least 500 px wide. It scrolls far past the end and expects getMarqueeLength to equal
 * the scroll position reached.
 */
package com.xw.lib.custom.view.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanHorizontalScrollViewTest {
    /** With padding, the length the scan runs to is the view's own farthest scroll, where it turns back. */
    @Test
    public void lengthIsTheFarthestScrollWithPadding() {
        ScanHorizontalScrollView view = new ScanHorizontalScrollView(RuntimeEnvironment.getApplication());
        view.setPadding(10, 0, 10, 0);
        view.addView(new View(RuntimeEnvironment.getApplication()));
        view.getChildAt(0).setMinimumWidth(500);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 50);
        // scrollTo clamps to the farthest reachable position: with a 500 px child and 180 px
        // inside the padding, that is 320.
        view.scrollTo(10000, 0);
        assertEquals(view.getScrollX(), view.getMarqueeLength());
    }
}
