/*
 * An ArrayAdapter of Intention rows that inflates one item layout and lets IntentionListHolder
 * fill each row.
 */
package com.xw.coach.ui.intention;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.xw.coach.R;
import com.xw.coach.bean.Intention;

import java.util.List;

public class IntentionListAdapter extends ArrayAdapter<Intention> {
    private static final int RESOURCE = R.layout.coach_list_item_intent;

    public IntentionListAdapter(Context context) {
        super(context, RESOURCE);
    }

    public IntentionListAdapter(Context context, List<Intention> objects) {
        super(context, RESOURCE, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntentionListHolder holder = null;
        // A new row view gets a holder only once, stored in its tag, so a recycled view skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(getContext(), RESOURCE, null);
            holder = new IntentionListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IntentionListHolder) convertView.getTag();
        }

        Intention item = getItem(position);
        // setData runs on every bind because a recycled holder still shows the previous item's
        // values.
        holder.setData(item);

        return convertView;
    }

}
