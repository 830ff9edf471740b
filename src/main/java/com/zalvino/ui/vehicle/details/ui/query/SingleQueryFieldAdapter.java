/*
 * Adapter for one list of query field options with single selection. The view type fixed at
 * construction decides whether every option is drawn by GridQueryFieldHolder or by
 * LinearQueryFieldHolder. MultiViewHolder builds one of these per group and calls reset through
 * the Resetable interface.
 */
package com.zalvino.ui.vehicle.details.ui.query;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalvino.ui.vehicle.details.R;
import com.xw.common.adapter.SelectableAdapter;
import com.zalvino.ui.vehicle.details.ui.adapter.SingleSelectableAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 单列表适配器
 */
public class SingleQueryFieldAdapter extends SingleSelectableAdapter<VehicleQueryField, SelectableAdapter.SelectableViewHolder<VehicleQueryField>> implements VehicleQueryPopupWindow.Resetable {
    public static final int VIEW_TYPE_LINEAR = 0;
    public static final int VIEW_TYPE_GRID = 1;

    private int viewType;

    public SingleQueryFieldAdapter(int viewType) {
        super(false);
        this.viewType = viewType;
    }

    /**
     * Options can come as an array or a list, or be added later after the empty constructor.
     */
    public SingleQueryFieldAdapter(VehicleQueryField[] data, int viewType) {
        super(false);
        this.viewType = viewType;
        addAll(Arrays.asList(data));
    }

    public SingleQueryFieldAdapter(List<? extends VehicleQueryField> data, int viewType) {
        super(false);
        this.viewType = viewType;
        addAll(data);
    }

    @Override
    public SelectableAdapter.SelectableViewHolder<VehicleQueryField> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_GRID, including unknown values, falls back to the linear
        // row.
        if (viewType == VIEW_TYPE_GRID) return new GridQueryFieldHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_item_query_field_grid, parent, false));
        else return new LinearQueryFieldHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_item_query_field_linear, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void reset() {
        // Reset selects the first option, position 0, in the order the data was added.
        setSelected(0);
    }
}
