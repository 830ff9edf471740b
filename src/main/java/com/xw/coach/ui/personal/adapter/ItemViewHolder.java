/*
 * Binds one Item to a row with an icon, a title and optional right-hand text; the constructor
 * finds the three views once, and setData refills them each time the row shows another item.
 */
package com.xw.coach.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.ui.personal.Item;
import com.xw.coach.ui.vehicle.adapter.BaseAdapter;

class ItemViewHolder extends BaseAdapter.BaseViewHolder<Item> {

    public ImageView iv_icon;
    public TextView tv_key;
    public TextView tv_right;

    public ItemViewHolder(View itemView, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);

        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_key = (TextView) itemView.findViewById(R.id.tv_key);
        tv_right = (TextView) itemView.findViewById(R.id.tv_right);
    }

    @Override
    protected void setData(Item itemBean) {

        // Keeps the bound item on the row view, so code holding only the view can get the item
        // back.
        itemView.setTag(itemBean);

        iv_icon.setImageResource(itemBean.getIconResId());
        // Prefixing with an empty string turns the title into text whatever its type.
        tv_key.setText("" + itemBean.getTitle());
        if (itemBean.getRight() != null) {
            tv_right.setText(itemBean.getRight());
        } else {
            // The row view is reused, so a null right text must clear the field or the previous
            // item's text would stay.
            tv_right.setText("");
        }
    }
}
