/*
 * Fills a timeline list of DrivingAnalysis items through an ArrayAdapter: getView reuses recycled
 * row views, keeping one holder per row in the view's tag, and the holder sets the row from the
 * item and its position. The position decides which connector lines show, measured against the
 * adapter's current count, and the item's branchSchool value is written to the type text.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.entity.DrivingAnalysis;
import com.zalvino.ui.vehicle.details.util.TextViewUtils;

public class DrivingAnalysisAdapter extends ArrayAdapter<DrivingAnalysis> {
    /**
     * Layout passed to the ArrayAdapter constructor and also inflated by getView for each new row.
     */
    private static final int RESOURCE =  R.layout.vehicle_item_driving_analysis;


    public DrivingAnalysisAdapter(Context context) {
        super(context, RESOURCE);
        mContext = context;
    }

    /**
     * Context kept from the constructor and handed to each holder's setData.
     */
    private Context mContext;

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created and cached in the view tag, then filled with this row's item.
        DrivingAnalysisListHolder mHolder;
        if (convertView == null) {
            // Inflating with a null parent leaves the row unattached; the list adds the returned
            // view itself.
            convertView = View.inflate(getContext(), RESOURCE, null);
            mHolder = new DrivingAnalysisListHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (DrivingAnalysisListHolder) convertView.getTag();
        }
        mHolder.setData(mContext, getItem(position), position);
        return convertView;
    }

    @Override
    public int getCount() {
        // One row per item added to the ArrayAdapter.
        return super.getCount();
    }

    /**
     * Inner, non-static class, so calls such as getCount() inside it reach the enclosing adapter.
     */
    class DrivingAnalysisListHolder {
        private View rootView;
        private TextView tv_duration;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_address;
        private TextView tv_type;
        private ImageView iv_routes;
        private View vertical_line_above;
        private View vertical_line_below;

        /**
         * Looks up each row view once, so later rebinds of a recycled row skip findViewById.
         */
        public DrivingAnalysisListHolder(View rootView) {
            this.rootView = rootView;
            tv_duration = (TextView) rootView.findViewById(R.id.tv_duration);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            tv_address = (TextView) rootView.findViewById(R.id.tv_address);
            tv_type = (TextView) rootView.findViewById(R.id.tv_type);
            iv_routes = (ImageView) rootView.findViewById(R.id.iv_routes);
            vertical_line_above = rootView.findViewById(R.id.vertical_line_above);
            vertical_line_below = rootView.findViewById(R.id.vertical_line_below);
        }

        /**
         * Hides the connector line above the first row and below the last, so the timeline has
         * open ends; with five items the last row is position 4.
         */
        public void setData(Context context, DrivingAnalysis bean, int position) {
            if(position==0){
                vertical_line_above.setVisibility(View.GONE);
            }else{
                vertical_line_above.setVisibility(View.VISIBLE);
            }
            // The count is read on every bind, so after more items are added and the list redraws,
            // the former last row shows its lower line again.
            if(position==getCount()-1){
                vertical_line_below.setVisibility(View.GONE);
            }else{
                vertical_line_below.setVisibility(View.VISIBLE);
            }
            // Concatenating with an empty string turns branchSchool into its String form before it
            // reaches TextViewUtils.
            TextViewUtils.setTextOrEmpty(tv_type,bean.branchSchool+"");


        }
    }


}
