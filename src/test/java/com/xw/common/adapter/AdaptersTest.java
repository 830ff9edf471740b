/*
 * Checks ArrayFragmentStatePagerAdapter inside a real ViewPager, and BaseAdapter.checkNegativeNum.
 * Page is a fragment whose whole view is a TextView of its "text" argument, so the text in the
 * pager's child shows which data item built it. The pager test adds one item, lets the pager
 * create its page, replaces the item and expects the single page to show the new value.
 */
package com.xw.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Fragments must be public and static so the fragment manager can re-create them without an
     * enclosing instance.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getContext());
            text.setText(getArguments().getString("text"));
            return text;
        }
    }

    /** A page replaced after the pager built it shows its new data. */
    @Test
    public void replacedPageShowsItsNewData() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A fragment pager adapter adds each page's fragment to its container by the container's
        // view id, so the pager needs an id before setAdapter.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        ArrayFragmentStatePagerAdapter<String> adapter = new ArrayFragmentStatePagerAdapter<String>(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                Bundle args = new Bundle();
                // The page's text is whatever getData(i) holds when the pager asks for the
                // fragment.
                args.putString("text", getData(i));
                Page page = new Page();
                page.setArguments(args);
                return page;
            }
        };
        adapter.add("旧");
        pager.setAdapter(adapter);
        // Idling runs the pending fragment transaction, so the first page exists before the
        // replace.
        shadowOf(Looper.getMainLooper()).idle();

        adapter.replace(0, "新");
        shadowOf(Looper.getMainLooper()).idle();
        // A single child shows that the old page was removed, not kept beside the new one.
        assertEquals(1, pager.getChildCount());
        assertEquals("新", ((TextView) pager.getChildAt(0)).getText().toString());
    }

    /** A negative Long or Short clamps to zero of its own type. */
    @Test
    public void clampsLongAndShortToZeroOfTheirType() {
        assertEquals(Long.valueOf(0), BaseAdapter.checkNegativeNum(-5L));
        assertEquals(Short.valueOf((short) 0), BaseAdapter.checkNegativeNum((short) -5));
        // A positive value passes through unchanged: 7L comes back as 7L.
        assertEquals(Long.valueOf(7), BaseAdapter.checkNegativeNum(7L));
        assertEquals(Integer.valueOf(0), BaseAdapter.checkNegativeNum(-3));
    }
}
