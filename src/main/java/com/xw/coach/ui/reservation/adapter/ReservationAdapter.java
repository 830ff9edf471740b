/*
 * Fills a ListView with reservation rows. Each row shows the subject, id, status text and colour,
 * student name, training date and time span, mobile number and place. Its call button opens the
 * phone dialer after a confirmation dialog. The list given to the constructor is held, not copied,
 * so the caller's changes appear after a notifyDataSetChanged call. getView inflates a row only
 * once, keeps its child views in a ViewHolder stored as the view's tag, and rebinds that holder on
 * every call.
 */
package com.xw.coach.ui.reservation.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.ui.reservation.entity.ReservationEntity;
import com.xw.common.util.DateTimeUtils;
import com.xw.dialog.lib.WarnDialog;

import java.util.List;

public class ReservationAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReservationEntity> mList;
    private LayoutInflater inflater;
    public int TYPE_DAY = 1;
    public int TYPE_MOON = 0;
    /**
     * Starts as TYPE_DAY (1) and is replaced by notifyDataSetChanged(int).
     */
    public int type = TYPE_DAY;

    public ReservationAdapter(Context mContext, List<ReservationEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A null convertView means there is no recycled row to reuse; otherwise the holder stored
        // in its tag already points at that row's views.
        if (convertView == null) {
            // Inflated with a null parent, so the layout_ attributes on the layout's root are not
            // applied by the list.
            convertView = inflater.inflate(R.layout.coach_list_reservation_item, null);
            mHolder = new ViewHolder();
            mHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            mHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tv_stage = (TextView) convertView.findViewById(R.id.tv_stage);
            mHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            mHolder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            mHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            mHolder.tv_call = (TextView) convertView.findViewById(R.id.tv_call);
            mHolder.ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final ReservationEntity entity = mList.get(position);
        // subjectPart and status must be non-null here, because their methods are called directly.
        setData(mHolder.tv_subject, entity.subjectPart.getKMText() + "");
        mHolder.ll_status.setBackgroundColor(mContext.getResources().getColor(entity.status.getColorRes()));
        setData(mHolder.tv_number, entity.id + "");
        setData(mHolder.tv_status, entity.status.getText());
        setData(mHolder.tv_name, entity.name);
        // Joins the formatted trainDay with the time span; for example, beginTime 08:00 and
        // endTime 10:00 give "<date> 08:00 - 10:00".
        setData(mHolder.tv_stage, DateTimeUtils.formatDate(entity.trainDay)+ " " + entity.beginTime + " - " + entity.endTime);
        setData(mHolder.tv_mobile, entity.mobile);
        setData(mHolder.tv_address, entity.placeName);

        // The listener is set again on every bind, so a recycled row dials the number of the
        // entity it now shows, not the one it was first built for.
        mHolder.tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String phoneNumber = entity.mobile;
                // A null or empty mobile makes the button do nothing.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    final Dialog dialog = null;

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    WarnDialog.normal(v.getContext(), "提示", "拨打电话：" + phoneNumber + "？", "确认", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            mContext.startActivity(intent);

                        }
                    }).show();
                }
            }
        });
        return convertView;
    }

    /**
     * Null becomes empty text, so a recycled row never keeps the previous row's value in that
     * field.
     */
    private void setData(TextView tv, String s) {
        if (s!=null) {
            tv.setText(s);
        } else {
            tv.setText("");
        }
    }

    /**
     * Stores the new type before refreshing, so the rebinding that follows already sees it.
     */
    public void notifyDataSetChanged(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's child views, so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        TextView tv_number, tv_status, tv_name, tv_subject, tv_stage, tv_mobile, tv_address, tv_call;
        LinearLayout ll_status;
    }
}
