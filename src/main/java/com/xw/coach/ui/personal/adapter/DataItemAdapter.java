/*
 * RecyclerView adapter for the personal menu. It only supplies view holders, each inflated from
 * SimpleItemHolder.RESOURCE and given the shared click listener.
 */
package com.xw.coach.ui.personal.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xw.coach.ui.personal.Item;
import com.xw.coach.ui.personal.entity.SimpleItemHolder;
import com.xw.coach.ui.vehicle.adapter.BaseAdapter;

/**
 * 个人中心菜单列表：每行一个 Item，点击时把该行的 Item 交给监听者。
 */
public class DataItemAdapter extends BaseAdapter<Item, ItemViewHolder> {

    private OnItemClickListener onItemClickListener;

    public DataItemAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout; attachToRoot is false because
        // RecyclerView attaches rows itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(SimpleItemHolder.RESOURCE, parent, false), onItemClickListener);
    }
}
