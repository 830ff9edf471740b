/*
 * Shows training-day records (TrainDayInfo) as list rows. The layout is inflated only when no view
 * is recycled, and a TrainDayInfoHolder is cached in the view's tag. Every bind passes the item
 * and the adapter's phase to the holder's setData, which fills the row.
 */
package com.zalvino.ui.student.details.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.entity.Phase;
import com.zalvino.ui.student.details.entity.TrainDayInfo;
import com.zalvino.ui.student.details.entity.TrainDayInfoHolder;

public class TrainDayInfoAdapter extends ArrayAdapter<TrainDayInfo>{


    private static final int RESOURCE = R.layout.stu_details__item_train_day;
    private Context mContext;
    /**
     * Used as is by the Context constructor; the Activity constructor replaces it, even with null.
     */
    private Phase mPhase = Phase.COURSE1;

    public TrainDayInfoAdapter(Activity context,Phase phase) {
        super(context, RESOURCE);
        mContext = context;
        mPhase = phase;
    }

    public TrainDayInfoAdapter(Context context) {
        super(context, RESOURCE);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TrainDayInfoHolder holder;

        // A holder is created and attached to the view only once; recycled views reuse the one
        // stored in their tag.
        if(convertView == null){
            convertView = View.inflate(getContext(),RESOURCE,null);
            holder = new TrainDayInfoHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (TrainDayInfoHolder) convertView.getTag();
        }

        setData(holder,position);

        return convertView;
    }

    public void setData(TrainDayInfoHolder holder, int position) {
        TrainDayInfo info = getItem(position);
        // The same phase goes to every row, so all rows in this adapter are shown for one phase.
        holder.setData(info,mPhase);
    }
}
