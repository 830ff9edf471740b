/*
 * Binds TrainItem entries to HomeTrainItemViewHolder rows and gives every holder it creates the
 * same DataType, so all rows of one adapter share the same click and drag behavior.
 */
package com.xw.coach.ui.home;

import android.view.ViewGroup;

import zlc.season.practicalrecyclerview.AbstractAdapter;

public class HomeTrainItemAdapter extends AbstractAdapter<TrainItem, HomeTrainItemViewHolder> {

    private DataType dataType;

    public HomeTrainItemAdapter(DataType dataType) {
        this.dataType = dataType;
    }


    @Override
    protected HomeTrainItemViewHolder onNewCreateViewHolder(ViewGroup parent, int viewType) {

        return new HomeTrainItemViewHolder(parent, dataType);
    }

    @Override
    protected void onNewBindViewHolder(HomeTrainItemViewHolder holder, int position) {
        TrainItem trainItem = get(position);
        holder.setData(trainItem);
    }

    /**
     * Chooses between light and road-exam content, and whether a row opens an editor and can be
     * dragged or plays audio instead.
     */
    public enum DataType {
        LIGHT_NOT_EDITABLE,
        LIGHT_EDITABLE,
        ROAD_EXAM_NOT_EDITABLE,
        ROAD_EXAM_EDITABLE
    }
}
