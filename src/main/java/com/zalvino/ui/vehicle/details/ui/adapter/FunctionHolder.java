/*
 * Binds one function row: inflates the function item layout, shows the function's title and icon,
 * and shows the message count only when it is above zero.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.ui.vehicle.details.R;

class FunctionHolder extends BaseAdapter.BaseViewHolder<FunctionAdapter.FunctionBean> {
    TextView tv_name;
    ImageView iv_icon;
    TextView tv_msg_num;

    public FunctionHolder(ViewGroup parent, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_item_vehicle_function, parent, false), onItemClickListener);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_msg_num = (TextView) itemView.findViewById(R.id.tv_msg_num);

    }

    @Override
    protected void setData(FunctionAdapter.FunctionBean data) {
        // Tagging the row with its bean lets BaseViewHolder's click listener pass the bean to
        // FunctionAdapter's handler.
        itemView.setTag(data);
        tv_name.setText(data.function.getTitle());
        iv_icon.setImageResource(data.function.getResId());
        if (data.msgNum > 0) {
            tv_msg_num.setText(data.msgNum + "");
            tv_msg_num.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space so the row layout does not shift; a count of 3
            // shows "3", while 0 or a negative count hides it.
            tv_msg_num.setVisibility(View.INVISIBLE);
        }
    }
}
