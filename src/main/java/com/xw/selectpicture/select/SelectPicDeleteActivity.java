/*
 * Shows a swipeable full-screen preview of the photos passed in the launching Intent and lets the
 * user delete the current one. onCreate reads the "paths" and "beans" lists, initListView builds
 * one PhotoView per path, and initPagerView hands those views to MyAdapter. The page listener
 * keeps pos on the visible page, which deleteImage uses to remove the same index from paths, beans
 * and the view list. Leaving puts the edited lists back into the launching Intent and returns it
 * with RESULT_OK.
 */
package com.xw.selectpicture.select;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.xw.selectpicture.R;
import com.xw.selectpicture.scaleimg.PhotoView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPicDeleteActivity extends Activity implements View.OnClickListener {
    private ViewPager pager;
    private MyAdapter adapter;
    private ArrayList<View> listViews = null;
    /**
     * paths and beans are parallel lists: a deletion removes the same index from both, so they
     * must arrive with equal length and matching order.
     */
    public List<String> paths;
    public List<PhotoBean> beans;
    /**
     * Index of the visible page, updated by pageChangeListener and read by deleteImage.
     */
    private int pos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectpic_delete_activity);
        paths = getIntent().getStringArrayListExtra("paths");
        beans = (List<PhotoBean>) getIntent().getSerializableExtra("beans");
        initView();
        initListView();
        initPagerView();
    }

    private void initView() {
        RelativeLayout bar_rl = (RelativeLayout) findViewById(R.id.bar_rl);
        LinearLayout back_ll = (LinearLayout) bar_rl.findViewById(R.id.back_ll);
        back_ll.setOnClickListener(this);
        Button photo_bt_del = (Button) bar_rl.findViewById(R.id.photo_bt_del);

        // With "show" true the delete button is hidden and gets no click listener, giving a
        // view-only mode.
        if (getIntent().getBooleanExtra("show", false)) {
            photo_bt_del.setVisibility(View.INVISIBLE);
        } else {
            photo_bt_del.setOnClickListener(this);
            photo_bt_del.setVisibility(View.VISIBLE);
        }
    }

    private void initPagerView() {
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setOnPageChangeListener(pageChangeListener);
        adapter = new MyAdapter(listViews);
        pager.setAdapter(adapter);
        // Opens on the page index given by the "id" extra, or the first page when it is absent.
        pager.setCurrentItem(getIntent().getIntExtra("id", 0), true);
    }

    private void initListView() {
        listViews = new ArrayList<View>();
        for (int i = 0; i < paths.size(); i++) {
            PhotoView img = new PhotoView(this);
            img.setBackgroundColor(0xff000000);
            // A path starting with "/" is loaded as a local File; anything else goes to Picasso as
            // a URI or URL string.
            if (paths.get(i).substring(0, 1).equals("/")) {
                Picasso.with(this).load(new File(paths.get(i))).into(img);
            } else {
                Picasso.with(this).load(paths.get(i)).into(img);
            }

            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listViews.add(img);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back puts only paths back into the Intent, while the bar's back button also puts beans.
        // Returning true for every key consumes all key presses, not only Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getIntent().putStringArrayListExtra("paths", (ArrayList<String>) paths);
            setResult(RESULT_OK, getIntent());
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ll) {
            getIntent().putStringArrayListExtra("paths", (ArrayList<String>) paths);
            getIntent().putExtra("beans", (Serializable) beans);
            setResult(RESULT_OK, getIntent());
            finish();
        } else if (id == R.id.photo_bt_del) {
            deleteImage();
        }
    }

    /**
     * 监听图册滑动
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pos = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public class MyAdapter extends PagerAdapter {
        private ArrayList<View> listViews;

        /**
         * Cached view count; after the list changes, setListViews must be called so getCount stays
         * in step.
         */
        private int size;

        public MyAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every existing page as removed whenever it
            // rechecks positions, so pages are rebuilt after a deletion instead of reusing removed
            // views.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(listViews.get(position % size));

        }

        /**
         * ViewPager only asks for positions below getCount, so position % size equals position;
         * e.g. with three views, position 2 gives the third view, added at child index 0.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(listViews.get(position % size), 0);
            return listViews.get(position % size);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 删除照片
     */
    public void deleteImage() {
        // The last remaining photo is removed and the activity finishes at once, returning empty
        // lists.
        if (paths.size() == 1) {
            beans.remove(0);
            paths.remove(0);
            getIntent().putStringArrayListExtra("paths", (ArrayList<String>) paths);
            getIntent().putExtra("beans", (Serializable) beans);

            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            // Removes index pos from beans, paths and views together, then clears the pager and
            // sets the adapter again so it rebuilds from the shorter list.
            beans.remove(pos);
            pager.removeAllViews();
            paths.remove(pos);
            listViews.remove(pos);
            adapter.setListViews(listViews);
            pager.setAdapter(adapter);
            // After deleting the last page, pos equals the new count and ViewPager clamps it; e.g.
            // deleting index 2 of three photos leaves two and shows index 1.
            pager.setCurrentItem(pos, true);
        }
    }
}
