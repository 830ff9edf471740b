/*
 * Shows the road exam items in a four-column grid that the user can reorder by long-press drag,
 * and stores the order per coach mobile number. The items are built from two resource arrays and
 * arranged by a stored index array, which falls back to a default array from resources. Each drag
 * step rewrites the stored array and sends an UpdateRoadExamItemSortEvent.
 */
package com.xw.coach.ui.home.road;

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
import com.xw.coach.event.UpdateRoadExamItemSortEvent;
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

/**
 * 道路驾驶训练编辑
 */
public class RoadExamEditActivity extends BaseActivity {
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.train_road_exam_recycler_view)
    PracticalRecyclerView trainRoadExamRecyclerView;
    /**
     * Key for the stored order.
     */
    String coachMobile;

    public static Intent actionView(Context context) {
        return new Intent(context, RoadExamEditActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initViews, because getRoadExamListData reads the stored order with
        // it.
        coachMobile = CoachInfoPrefs.getInstance().getCoach().mobile;
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_road_exam_edit;
    }

    private void initViews() {
        headerBar.setTitle("科目三语音助手");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        trainRoadExamRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        trainRoadExamRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        HomeTrainItemAdapter trainRoadExamAdapter = new HomeTrainItemAdapter(HomeTrainItemAdapter.DataType.ROAD_EXAM_EDITABLE);
        trainRoadExamRecyclerView.setAdapter(trainRoadExamAdapter);
        trainRoadExamAdapter.addAll(getRoadExamListData());
        // Drag is on and swipe is off. The callback is registered with the shared
        // HomeTrainItemTouchHelper before that helper is attached.
        HomeTrainItemTouchHelper.init(new RoadExamItemTouchCallback(true, false));
        trainRoadExamRecyclerView.attachItemTouchHelper(HomeTrainItemTouchHelper.getInstance());
    }


    /**
     * Builds items from entries of the form desc:start text and a parallel icon array, then places
     * them by the sort array: position i shows source item actionsSort[i]. For example, sort
     * {2,0,1} over items A, B and C gives C, A, B.
     */
    public List<TrainItem> getRoadExamListData() {
        List<TrainItem> resultList = new ArrayList<>();
        String[] roadExamDesc = getResources().getStringArray(R.array.train_road_exam_items_desc);
        TypedArray roadExamIcons = getResources().obtainTypedArray(R.array.train_road_exam_items_icon);
        for (int i = 0; i < roadExamDesc.length; i++) {
            final TrainItem roadExamItem = new TrainItem();
            roadExamItem.desc = roadExamDesc[i].split(":")[0];
            roadExamItem.audioContentStart = roadExamDesc[i].split(":")[1];
            roadExamItem.iconRes = roadExamIcons.getResourceId(i, 0);
            resultList.add(roadExamItem);
        }
        // Recycles the TypedArray once all icon ids have been read.
        roadExamIcons.recycle();


        //进行排序
        int[] actionsSort = getActionsSort(coachMobile);
        // Filled by position from the sort array, whose length getActionsSort keeps equal to the
        // default array's length.
        TrainItem[] trainItems = new TrainItem[resultList.size()];
        for (int i = 0; i < actionsSort.length; i++) {
            int sortIndex = actionsSort[i];
            trainItems[i] = resultList.get(sortIndex);
        }
        return Arrays.asList(trainItems);
    }

    /**
     * Returns the stored order unless it is missing or its length differs from the default
     * array's. In that case the default is saved and returned; for example, a stored array of 5
     * entries against a default of 6 is replaced.
     */
    public int[] getActionsSort(String coachMobile) {
        int[] actionsSort = PrefsUtils.getHomeRoadExamTrainSort(coachMobile);
        if (actionsSort == null || actionsSort.length != getResources().getIntArray(R.array.road_exam_train_actions_default_sort).length) {
            actionsSort = getResources().getIntArray(R.array.road_exam_train_actions_default_sort);
            PrefsUtils.saveHomeRoadExamTrainSort(coachMobile, actionsSort);
        }
        return actionsSort;
    }

    public class RoadExamItemTouchCallback extends SimpleItemTouchHelperCallback{

        public RoadExamItemTouchCallback(boolean isLongPressDragEnabled, boolean isSwipeEnabled) {
            super(isLongPressDragEnabled, isSwipeEnabled);
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            int[] originalActionsSort = PrefsUtils.getHomeRoadExamTrainSort(coachMobile);
            // With no stored order nothing is saved or sent, but the on-screen move still stands.
            if (null == originalActionsSort) {
                return;
            }
            if (fromPos > toPos) {
                int temp = originalActionsSort[fromPos];
                while (fromPos > toPos) {
                    originalActionsSort[fromPos] = originalActionsSort[--fromPos];
                }
                originalActionsSort[toPos]= temp;
            } else if (toPos > fromPos) {
                int temp = originalActionsSort[fromPos];
                while (toPos > fromPos) {
                    originalActionsSort[fromPos] = originalActionsSort[++fromPos];
                }
                originalActionsSort[toPos]= temp;
            }
            // Saved on every step of a drag, so the stored order follows each position change.
            PrefsUtils.saveHomeRoadExamTrainSort(coachMobile, originalActionsSort);
            EventManager.sendEvent(new UpdateRoadExamItemSortEvent());
        }

    }
}
