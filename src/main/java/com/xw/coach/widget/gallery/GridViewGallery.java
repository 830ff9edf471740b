/*
 * Splits a list into pages of eight items, builds a four-column NewGridView for each page, and
 * shows the pages in a ViewPager that fills this layout. All page grids are built once in the
 * constructor and kept in a list that the pager adapter reads by position. As the user swipes, the
 * adapter attaches and detaches these same views.
 */
package com.xw.coach.widget.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页的格子菜单：每页一个 4 列的 NewGridView，每页 PAGE_ITEM_COUNT 项，左右滑动翻页。
 */
public class GridViewGallery<T> extends LinearLayout {

    private static final int PAGE_ITEM_COUNT = 8;

    public GridViewGallery(Context context, List<T> list) {
        super(context);
        final List<View> pages = new ArrayList<>();
        // Ceiling division: 17 items give (17 + 7) / 8 = 3 pages; an empty list gives 0 pages and
        // an empty pager.
        int pageCount = (list.size() + PAGE_ITEM_COUNT - 1) / PAGE_ITEM_COUNT;
        for (int i = 0; i < pageCount; i++) {
            NewGridView gridView = new NewGridView(context);
            gridView.setNumColumns(4);
            // Each grid gets its page index, the page size and the whole list, handed over as
            // List<ChannelInfoBean>, so the items are expected to be ChannelInfoBean.
            gridView.init(i, PAGE_ITEM_COUNT, (List<ChannelInfoBean>) list);
            pages.add(gridView);
        }
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page views are used as their own key objects, so a view matches only itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt view is attached and returned as its own key; destroyItem detaches
                // it but it stays in pages for the next visit.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
