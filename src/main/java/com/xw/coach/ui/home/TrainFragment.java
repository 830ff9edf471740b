/*
 * Home tab that shows the training items in two four-column grids, one per item group, with radio
 * buttons switching which grid is visible. Each grid's items come from paired description and icon
 * resource arrays. They are then reordered by an index array stored per coach mobile number, or by
 * a default array from resources when none is stored. A manage button opens the editor for
 * whichever grid is visible. The notice methods rebuild a grid after its stored order changes.
 */
package com.xw.coach.ui.home;

import android.content.res.TypedArray;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.R;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseFragment;
import com.xw.coach.ui.home.light.LightEditActivity;
import com.xw.coach.ui.home.road.RoadExamEditActivity;
import com.xw.coach.utils.PrefsUtils;
import com.xw.coach.widget.HeaderBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

public class TrainFragment extends BaseFragment {

    @BindView(R.id.header_bar) HeaderBar headerBar;

    @BindView(R.id.train_light_recycler_view) PracticalRecyclerView trainLightRecyclerView;
    @BindView(R.id.train_road_exam_recycler_view) PracticalRecyclerView trainRoadRecyclerView;
    /**
     * Kept as fields so the notice methods can clear and refill them; they stay null until
     * initViews runs.
     */
    HomeTrainItemAdapter trainLightAdapter;
    HomeTrainItemAdapter trainRoadExamAdapter;

    public static TrainFragment newInstance() {
        return new TrainFragment();
    }

    @Override protected int getLayoutResId() {
        return R.layout.coach_fragment_train;
    }

    @Override public void initViews(View rootView) {
        headerBar.setTitle("科目三语音助手");

        trainLightRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        trainLightRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // This grid uses a NOT_EDITABLE data type, while LightEditActivity builds the same adapter
        // class with LIGHT_EDITABLE.
        trainLightAdapter = new HomeTrainItemAdapter(HomeTrainItemAdapter.DataType.LIGHT_NOT_EDITABLE);
        trainLightRecyclerView.setAdapter(trainLightAdapter);
        trainLightAdapter.addAll(getTrainLightListData());

        trainRoadRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        trainRoadRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        trainRoadExamAdapter = new HomeTrainItemAdapter(HomeTrainItemAdapter.DataType.ROAD_EXAM_NOT_EDITABLE);
        trainRoadRecyclerView.setAdapter(trainRoadExamAdapter);
        trainRoadExamAdapter.addAll(getRoadExamListData());

    }

    /**
     * Builds items in resource order, then puts item actionsSort[i] at position i; for example,
     * items [A,B,C] with order [2,0,1] give [C,A,B]. Each description entry must contain a colon:
     * the text before it becomes desc and the text after it becomes sort, and without a colon
     * index 1 throws ArrayIndexOutOfBoundsException. Icons are read by the same index, with 0 when
     * absent.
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
        // Recycled only after the loop, because every getResourceId call needs the array still
        // open.
        lightIcons.recycle();

        // Every stored index must lie between 0 and size minus 1, or resultList.get throws; the
        // returned list is fixed-size and backed by trainItems.
        int[] actionsSort = getLightActionSort(CoachInfoPrefs.getInstance().getCoach().mobile);
        TrainItem[] trainItems = new TrainItem[resultList.size()];
        for (int i = 0; i < actionsSort.length; i++) {
            int sortIndex = actionsSort[i];
            trainItems[i] = resultList.get(sortIndex);
        }
        return Arrays.asList(trainItems);
    }

    /**
     * Returns the stored light order. When nothing is stored, or its length differs from the
     * default array, it replaces that order with the default and persists it, so an order saved
     * for a different item count is discarded. Persisting the default also gives later drag edits
     * a non-null array to update.
     */
    private int[] getLightActionSort(String coachMobile) {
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

    /**
     * Same build and reorder as the light list, except the text after the colon goes to
     * audioContentStart and sort stays null.
     */
    public List<TrainItem> getRoadExamListData() {
        List<TrainItem> resultList = new ArrayList<>();
        String[] roadExamDesc = getResources().getStringArray(R.array.train_road_exam_items_desc);
        TypedArray roadExamIcons = getResources().obtainTypedArray(R.array.train_road_exam_items_icon);
        for (int i = 0; i < roadExamDesc.length; i++) {
            TrainItem roadExamItem = new TrainItem();
            roadExamItem.desc = roadExamDesc[i].split(":")[0];
            roadExamItem.audioContentStart = roadExamDesc[i].split(":")[1];
            roadExamItem.iconRes = roadExamIcons.getResourceId(i, 0);
            resultList.add(roadExamItem);
        }
        roadExamIcons.recycle();

        int[] actionsSort = getRoadExamActionSort(CoachInfoPrefs.getInstance().getCoach().mobile);
        TrainItem[] trainItems = new TrainItem[resultList.size()];
        for (int i = 0; i < actionsSort.length; i++) {
            int sortIndex = actionsSort[i];
            trainItems[i] = resultList.get(sortIndex);
        }
        return Arrays.asList(trainItems);
    }

    /**
     * Road exam counterpart of getLightActionSort, with its own stored key and its own default
     * array.
     */
    private int[] getRoadExamActionSort(String coachMobile) {
        // 获取排序
        int[] actionsSort = PrefsUtils.getHomeRoadExamTrainSort(coachMobile);
        // 没有保存过排序,则使用默认排序
        if (actionsSort == null
                || actionsSort.length != getResources().getIntArray(R.array.road_exam_train_actions_default_sort).length) {
            actionsSort = getResources().getIntArray(R.array.road_exam_train_actions_default_sort);
            PrefsUtils.saveHomeRoadExamTrainSort(coachMobile, actionsSort);
        }
        return actionsSort;
    }

    /**
     * Only visibility changes here; trainLayMgr reads it to choose which editor to open.
     */
    @OnClick(R.id.train_rb_light) public void trainLight(View view) {
        trainRoadRecyclerView.setVisibility(View.GONE);
        trainLightRecyclerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.train_rb_road_exam) public void trainRoadExam(View view) {
        trainLightRecyclerView.setVisibility(View.GONE);
        trainRoadRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the light editor when the light grid is visible, and the road exam editor in every
     * other case.
     */
    @OnClick(R.id.train_lay_mgr) public void trainLayMgr(View view) {
        if (trainLightRecyclerView.getVisibility() == View.VISIBLE) {
            startActivity(LightEditActivity.actionView(getContext()));
        } else {
            startActivity(RoadExamEditActivity.actionView(getContext()));
        }
    }

    /**
     * Clears the grid and refills it from a fresh read of the stored order, so a reorder saved
     * elsewhere shows here; initViews must have run first.
     */
    public void noticeLightSortUpdate() {
        trainLightAdapter.clear();
        trainLightAdapter.addAll(getTrainLightListData());
    }

    public void noticeRoadExamSortUpdate() {
        trainRoadExamAdapter.clear();
        trainRoadExamAdapter.addAll(getRoadExamListData());
    }
}
