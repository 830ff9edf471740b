/*
 * Editor screen for the light training grid, where long-press dragging reorders items. It builds
 * the list the same way the home fragment does, from the stored order for the current coach's
 * mobile number. Every move rewrites that stored order and broadcasts UpdateLightItemSortEvent so
 * other screens can reload.
 */
package com.xw.coach.ui.home.light;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.xw.coach.R;
import com.xw.coach.event.EventManager;
import com.xw.coach.event.UpdateLightItemSortEvent;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import android.support.v7.widget.DividerItemDecoration;
import com.xw.coach.ui.home.HomeTrainItemAdapter;
import com.xw.coach.ui.home.HomeTrainItemTouchHelper;
import com.xw.coach.ui.home.TrainItem;
import com.xw.coach.utils.PrefsUtils;
import com.xw.coach.widget.HeaderBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;
import zlc.season.practicalrecyclerview.SimpleItemTouchHelperCallback;

public class LightEditActivity extends BaseActivity {

    @BindView(R.id.train_light_recycler_view) PracticalRecyclerView trainLightRecyclerView;
    @BindView(R.id.header_bar) HeaderBar headerBar;

    /**
     * Read in onCreate before initViews, because building the list and saving moves both need it.
     */
    String coachMobile;

    public static Intent actionView(Context context) {
        return new Intent(context, LightEditActivity.class);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coachMobile = CoachInfoPrefs.getInstance().getCoach().mobile;
        initViews();
    }

    @Override protected int getLayoutResId() {
        return R.layout.coach_activity_light_edit;
    }

    private void initViews() {
        headerBar.setTitle("科目三语音助手");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
        trainLightRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        trainLightRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        HomeTrainItemAdapter trainLightAdapter = new HomeTrainItemAdapter(HomeTrainItemAdapter.DataType.LIGHT_EDITABLE);
        trainLightRecyclerView.setAdapter(trainLightAdapter);
        trainLightAdapter.addAll(getTrainLightListData());

        // init must come before getInstance; this callback enables long-press drag and disables
        // swipe.
        HomeTrainItemTouchHelper.init(new LightItemTouchCallback(true, false));
        trainLightRecyclerView.attachItemTouchHelper(HomeTrainItemTouchHelper.getInstance());
    }

    /**
     * Builds and reorders items as TrainFragment.getTrainLightListData does: entry actionsSort[i]
     * picks which resource item lands at position i, and every description needs a colon.
     */
    public List<TrainItem> getTrainLightListData() {
        List<TrainItem> resultList = new ArrayList<>();
        String[] itemDesc = getResources().getStringArray(R.array.train_light_items_desc);
        TypedArray lightIcons = getResources().obtainTypedArray(R.array.train_light_items_icon);
        for (int i = 0; i < itemDesc.length; i++) {
            TrainItem trainItem = new TrainItem();
            trainItem.desc = itemDesc[i].split(":")[0];
            trainItem.sort = itemDesc[i].split(":")[1];
            trainItem.iconRes = lightIcons.getResourceId(i, 0);
            resultList.add(trainItem);
        }
        lightIcons.recycle();

        int[] actionsSort = getActionsSort(coachMobile);
        TrainItem[] trainItems = new TrainItem[resultList.size()];
        for (int i = 0; i < actionsSort.length; i++) {
            int sortIndex = actionsSort[i];
            trainItems[i] = resultList.get(sortIndex);
        }
        return Arrays.asList(trainItems);
    }

    /**
     * When no order is saved, or its length differs from the default, it falls back to the default
     * order and stores it, so onMoved normally finds a stored array.
     */
    public int[] getActionsSort(String coachMobile) {
        // 获取排序
        int[] actionsSort = PrefsUtils.getHomeLightTrainSort(coachMobile);
        // 没有保存过排序,则使用默认排序
        if (actionsSort == null
                || actionsSort.length != getResources().getIntArray(R.array.light_train_actions_default_sort).length) {
            actionsSort = getResources().getIntArray(R.array.light_train_actions_default_sort);
            PrefsUtils.saveHomeLightTrainSort(coachMobile, actionsSort);
        }
        return actionsSort;
    }

    public class LightItemTouchCallback extends SimpleItemTouchHelperCallback {

        public LightItemTouchCallback(boolean isLongPressDragEnabled, boolean isSwipeEnabled) {
            super(isLongPressDragEnabled, isSwipeEnabled);
        }

        /**
         * Rotates the stored order to match the drag: the entry at fromPos moves to toPos, and
         * every entry between them shifts one step toward fromPos. For example, [0,1,2,3] moved
         * from 3 to 1 becomes [0,3,1,2], and moved from 0 to 2 becomes [1,2,0,3]. Positions of the
         * displayed list line up with the stored order, because the list was built from that
         * order.
         */
        @Override public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

            // 排序数据更新/保存
            int[] originalActionsSort = PrefsUtils.getHomeLightTrainSort(coachMobile);
            // When no order is stored, nothing is saved and no event is sent.
            if (originalActionsSort != null) {
                if (fromPos > toPos) {
                    // temp keeps the moved entry, because the shifting loop overwrites its slot
                    // first.
                    int temp = originalActionsSort[fromPos];
                    while (fromPos > toPos) {
                        originalActionsSort[fromPos] = originalActionsSort[fromPos - 1];
                        fromPos--;
                    }
                    originalActionsSort[toPos] = temp;
                } else if (toPos > fromPos) {
                    int temp = originalActionsSort[fromPos];
                    while (toPos > fromPos) {
                        originalActionsSort[fromPos] = originalActionsSort[fromPos + 1];
                        fromPos++;
                    }
                    originalActionsSort[toPos] = temp;
                }

                // Saved and broadcast on each onMoved call, so the stored order and listening
                // screens follow the drag as it happens.
                PrefsUtils.saveHomeLightTrainSort(coachMobile, originalActionsSort);
                EventManager.sendEvent(new UpdateLightItemSortEvent());
            }
        }
    }
}
