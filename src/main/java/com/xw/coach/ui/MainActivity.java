/*
 * Main screen with two tabs, a training page and a personal page, shown through a ViewPager whose
 * tabs use custom icon-and-text views. On creation it also starts an update check with the default
 * listener and registers for sort-update events, which it forwards to the training fragment; it
 * unregisters in onDestroy. Back must be pressed twice within two seconds to leave.
 */
package com.xw.coach.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.event.EventManager;
import com.xw.coach.event.UpdateLightItemSortEvent;
import com.xw.coach.event.UpdateRoadExamItemSortEvent;
import com.xw.coach.ui.home.TrainFragment;
import com.xw.coach.ui.personal.MeFragment;
import com.xw.coach.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private TrainFragment trainFragment;
    private MeFragment meFragment;

    public static Intent actionView(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragments must exist before the adapter is built, because SimpleAdapter copies these
        // fields into its array when it is constructed; created later, that array would hold
        // nulls.
        trainFragment = TrainFragment.newInstance();
        meFragment = MeFragment.newInstance();
        initViewElement();

        SimpleAdapter pagerAdapter = new SimpleAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds one tab per adapter page, two here; the loop then replaces
        // each tab's content with the custom view inflated for the same position.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }

        viewPager.setCurrentItem(0);

        UpdateHelper.checkUpdate(this, null);
        EventManager.register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_main;
    }

    private void initViewElement(){
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        tabLayout = (TabLayout)findViewById(R.id.sliding_tabs);

    }

    @Override
    protected void onDestroy() {
        EventManager.unregister(this);
        super.onDestroy();
    }

    /**
     * Serves the two fixed fragment instances; PAGE_COUNT and the titles, icons and fragments
     * arrays are all indexed by the same position, so they must stay the same length.
     */
    class SimpleAdapter extends FragmentStatePagerAdapter {
        private static final int PAGE_COUNT = 2;
        private Context context;
        String[] tabTitles = new String[] { "培训" , "我的" };
        int[] imageResId = new int[]{ R.drawable.selector_tablayout_home , R.drawable.selector_tablayout_personal };
        Fragment[] fragments = new Fragment[] { trainFragment, meFragment };

        SimpleAdapter(FragmentManager fm, Context context){
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
        View getTabView(int position) {
            // Inflated without a parent; it is attached once set as the tab's custom view.
            View v = LayoutInflater.from(context).inflate(R.layout.coach_view_tablayout_bottom_btn, null);
            TextView tv = (TextView) v.findViewById(R.id.tab_layout_text);
            tv.setText(tabTitles[position]);
            TextView img = (TextView) v.findViewById(R.id.tab_layout_icon);
            img.setBackgroundResource(imageResId[position]);
            return v;
        }
    }

    private boolean isSecondClick = false;
    @Override
    public void onBackPressed() {
        // The first press only sets the flag and shows a hint; a second press within 2000 ms
        // exits. Otherwise the posted Runnable clears the flag, so a later single press warns
        // again.
        if (isSecondClick){
            super.onBackPressed();
        }
        else{
            isSecondClick = true;
            AppUtils.showToast(this,"再次点击，退出程序");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSecondClick = false;
                }
            },2000);
        }

    }

    /**
     * 排序更新事件发生时，通知培训页刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(UpdateLightItemSortEvent updateLightItemSortEvent){
        trainFragment.noticeLightSortUpdate();
    }
    /**
     * Road-exam sort updates are forwarded the same way as light-item ones, each delivered on the
     * main thread because they touch the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(UpdateRoadExamItemSortEvent updateRoadExamItemSortEvent){
        trainFragment.noticeRoadExamSortUpdate();
    }

}
