/*
 * An ArrayAdapter of Order rows that inflates one item layout and passes the adapter's context and
 * each item to OrderListHolder.
 */
package com.xw.coach.ui.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.xw.coach.R;
import com.xw.coach.ui.order.entity.Order;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<Order> {

    private static final int RESOURCE = R.layout.coach_item_order_list;

    public OrderListAdapter(Context context) {
        super(context, RESOURCE);
    }

    public OrderListAdapter(Context context, List<Order> objects) {
        super(context, RESOURCE, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListHolder holder = null;
        // A new row view gets a holder only once, stored in its tag, so a recycled view skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(getContext(), RESOURCE, null);
            holder = new OrderListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderListHolder) convertView.getTag();
        }

        Order item = getItem(position);
        setData(holder, item);
        return convertView;
    }


    /**
     * Passes the adapter's context, which the holder needs for status colors and for starting the
     * dial activity.
     */
    public void setData(OrderListHolder holder, Order item) {
        holder.setData(getContext(), item);
    }
}
