/*
 * Outer adapter for the query popup. Each item is a list of query fields drawn by a
 * MultiViewHolder, which nests its own child list. The titles, the view type and the child
 * selection listener are passed to every holder when it is created. reset walks the bound holders
 * so each child list goes back to its first option.
 */
package com.zalvino.ui.vehicle.details.ui.query;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.ui.adapter.BaseAdapter;
import com.xw.common.adapter.SelectableAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiQueryFieldAdapter extends BaseAdapter<List<? extends VehicleQueryField>, MultiViewHolder> implements VehicleQueryPopupWindow.Resetable {
    private List<String> titles;
    private int viewType = -1;
    /**
     * Bound holders keyed by adapter position; a later bind at the same position replaces the
     * entry.
     */
    private Map<Integer,VehicleQueryPopupWindow.Resetable> holderList = new HashMap<>();

    private SelectableAdapter.OnItemSelectChangeListener onChildItemSelectChangeListener;

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The titles and listener are handed over at creation, so set them before the list is
        // first laid out; values set later don't reach holders already built.
        return new MultiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_item_query_parent, parent, false), titles, viewType, onChildItemSelectChangeListener);
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        holderList.put(position, holder);
        super.onBindViewHolder(holder, position);
    }

    public List<String> getTitles() {
        return titles;
    }

    public MultiQueryFieldAdapter setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public MultiQueryFieldAdapter setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so every row uses the same kind of layout manager.
        return viewType;
    }

    public SelectableAdapter.OnItemSelectChangeListener getOnChildItemSelectChangeListener() {
        return onChildItemSelectChangeListener;
    }

    public MultiQueryFieldAdapter setOnChildItemSelectChangeListener(SelectableAdapter.OnItemSelectChangeListener onChildItemSelectChangeListener) {
        this.onChildItemSelectChangeListener = onChildItemSelectChangeListener;
        return this;
    }

    @Override
    public void reset() {
        for(int i = 0; i < getItemCount(); i ++) {
            VehicleQueryPopupWindow.Resetable holder = holderList.get(i);
            if (holder != null) holder.reset();
        }
    }
}
