/*
 * Lists vehicles and, when a row is tapped, opens that vehicle's info screen, or shows a toast if
 * the vehicle has no device. Item count and lookup go through getFilterList, which caches whatever
 * getAll() returns until setQueryMap clears that cache. The default click listener resolves the
 * tapped row through that same lookup.
 */
package com.xw.coach.ui.vehicle.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.xw.coach.ui.vehicle.CoachVehicleInfoActivity;
import com.xw.common.AppToast;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.ui.adapter.VehicleViewHolder;

import java.util.List;
import java.util.Map;

public class CoachVehicleAdapter extends com.zalvino.ui.vehicle.details.ui.adapter.BaseAdapter<Vehicle, VehicleViewHolder> {
    private Map<String, Object> queryMap;
    private List<Vehicle> filterList;


    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, Object tag, int position) {
            Vehicle vehicle = getItem(position);
            // A deviceId of 0 marks a vehicle without a bound device, so no info screen is
            // started.
            if (vehicle.deviceId == 0) {
                AppToast.makeText(v.getContext(), "该车辆未绑定设备");
            } else {
                Intent intent = CoachVehicleInfoActivity.newIntent(v.getContext(), vehicle);
                v.getContext().startActivity(intent);
            }
        }
    };

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed over when the holder is created, so setOnItemClickListener only
        // reaches holders created afterwards.
        return new VehicleViewHolder(parent, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);
        // After the parent's bind, each bind also calls updateBind with the same item and true.
        vh.updateBind(getItem(position), true);
    }

    public void setQueryMap(Map<String, Object> queryMap) {
        this.queryMap = queryMap;
        // Dropping the cache makes the next getFilterList call read getAll() again, before the
        // full refresh redraws the list.
        filterList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getFilterList().size();
    }

    @Override
    public Vehicle getItem(int position) {
        return getFilterList().get(position);
    }

    synchronized public List<Vehicle> getFilterList() {
        if (filterList == null) {
            filterList = getAll();
        }
        return filterList;
    }
}
