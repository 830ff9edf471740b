/*
 * Row holder for one group of query fields, showing a title above a nested RecyclerView. The
 * constructor picks the child layout manager and, as a side effect, the child holder type. setData
 * fills the title by adapter position and attaches a new SingleQueryFieldAdapter that carries the
 * shared selection listener. reset passes on to that child adapter.
 */
package com.zalvino.ui.vehicle.details.ui.query;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.ui.adapter.BaseAdapter;
import com.xw.common.adapter.SelectableAdapter;

import java.util.List;

/**
 * 包含多列的viewholder
 */
class MultiViewHolder extends BaseAdapter.BaseViewHolder<List<? extends VehicleQueryField>> implements VehicleQueryPopupWindow.Resetable{
    RecyclerView recycler;
    TextView tv_title;
    List<String> titles;
    /**
     * Set only inside getLayoutManager, which the constructor calls before any setData, so the
     * child adapter type is known by the first bind.
     */
    int adapterType;
    SelectableAdapter.OnItemSelectChangeListener onChildItemSelectChangeListener;

    public MultiViewHolder(View itemView, List<String> titles, int viewType, SelectableAdapter.OnItemSelectChangeListener onChildItemSelectChangeListener) {
        super(itemView);

        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        recycler = (RecyclerView) itemView.findViewById(R.id.child_recycler);

        this.titles = titles;

        RecyclerView.LayoutManager layoutManager = getLayoutManager(itemView.getContext(), viewType);
        recycler.setLayoutManager(layoutManager);

        this.onChildItemSelectChangeListener = onChildItemSelectChangeListener;
    }

    // viewType 0: vertical list, 2: horizontal list, anything else: 4-column grid
    private RecyclerView.LayoutManager getLayoutManager(Context context, int viewType) {
        LinearLayoutManager layout;
        if (viewType == VehicleQueryPopupWindow.VIEW_TYPE_LINEAR_VERTICAL) {
            adapterType = SingleQueryFieldAdapter.VIEW_TYPE_LINEAR;
            layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        }
        else if (viewType == VehicleQueryPopupWindow.VIEW_TYPE_LINEAR_HORIZONTAL) {
            // A horizontal list still uses the grid cell holder; only the vertical list uses the
            // linear row holder with its right-hand icon.
            adapterType = SingleQueryFieldAdapter.VIEW_TYPE_GRID;
            layout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
        else {
            adapterType = SingleQueryFieldAdapter.VIEW_TYPE_GRID;
            layout = new GridLayoutManager(context, 4);
        }
        return layout;
    }

    @Override
    protected void setData(List<? extends VehicleQueryField> data) {
        // The title is looked up by the row's position. With titles ["Type", ""], row 0 shows Type
        // and row 1 hides the title. If titles is null or shorter than the position, the title
        // view is left untouched.
        int index = getAdapterPosition();
        if (titles != null && titles.size() > index) {
            String title = titles.get(index);
            // An empty title hides the view; the view is shown again first, for a rebind.
            tv_title.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) tv_title.setText(title);
            else tv_title.setVisibility(View.GONE);
        }
        // A fresh child adapter is built on each bind, so a recycled holder never keeps the
        // previous group's options.
        SingleQueryFieldAdapter childAdapter = new SingleQueryFieldAdapter(data, adapterType);
        childAdapter.setOnItemSelectChangeListener(onChildItemSelectChangeListener);
        recycler.setAdapter(childAdapter);
    }

    @Override
    public void reset() {
        // Only a Resetable adapter is reset; with no adapter attached yet, nothing happens.
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter instanceof VehicleQueryPopupWindow.Resetable)
            ((VehicleQueryPopupWindow.Resetable)adapter).reset();
    }
}
