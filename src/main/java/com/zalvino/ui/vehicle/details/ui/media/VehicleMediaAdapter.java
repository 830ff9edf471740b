/*
 * Backs the media grid with an in-memory list that grows through addAll or empties through clear,
 * each followed by a full notifyDataSetChanged. The click listener is handed to each holder when
 * the holder is created, so it has to be set before the first rows are built. The activity does
 * this right after attaching the adapter.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.entity.VehicleMedia;

import java.util.ArrayList;
import java.util.List;

public class VehicleMediaAdapter extends RecyclerView.Adapter<VehicleMediaHolder> {
    OnItemClickListener onItemClickListener;
    /**
     * getAll returns this same list, so anyone holding it sees later additions and clears.
     */
    private List<VehicleMedia> dataList = new ArrayList<>();

    @Override
    public VehicleMediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is built without the parent's layout parameters.
        View rootView = View.inflate(parent.getContext(), R.layout.vehicle_item_vehicle_media_list, null);
        return new VehicleMediaHolder(rootView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(VehicleMediaHolder holder, int position) {
        // position comes from the RecyclerView and is within 0 to getItemCount() minus 1.
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addAll(List<VehicleMedia> dataList) {
        // Appends after any existing items. A refresh must call clear first to replace the
        // content.
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public List<VehicleMedia> getAll() {
        return dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
