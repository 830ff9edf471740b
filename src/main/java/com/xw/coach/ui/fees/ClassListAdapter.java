/*
 * Renders each Fees as a row with price, course, car type, description and a delete icon. One
 * flag, flipped by setDelVisiable, decides whether the icon is visible on every row. Tapping an
 * icon reports the row position to the single OnDelListener. Rows are reused through a ViewHolder
 * kept in each view's tag.
 */
package com.xw.coach.ui.fees;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.bean.Fees;

import java.util.List;
import java.util.Locale;

public class ClassListAdapter extends ArrayAdapter<Fees> {

    private static final int RESOURCE = R.layout.coach_list_item_check_class;
    private Context mContext;
    private boolean delIsVisiable;
    /**
     * Set through setOnDelListener; the icon click handler calls it without a null check, so it
     * has to be set before any icon can be tapped.
     */
    OnDelListener mListener;

    public ClassListAdapter(Context context) {
        super(context, R.layout.coach_list_item_check_class);
        mContext = context;
    }

    public ClassListAdapter(Context context, List<Fees> objects) {
        super(context, R.layout.coach_list_item_check_class, objects);
        mContext = context;
    }

    class ViewHolder {
        public TextView tvPrice;
        public TextView tvClassType;
        public TextView tvClass;
        public TextView tvProfile;
        public ImageView ivDel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 优化点一: 重用convertView
        ViewHolder h;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are looked up once and cached in the tag.
        if (convertView == null) {


            convertView = View.inflate(getContext(), RESOURCE, null);

            h = new ViewHolder();
            h.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            h.tvClassType = (TextView) convertView.findViewById(R.id.tv_class_type);
            h.tvClass = (TextView) convertView.findViewById(R.id.tv_class);
            h.tvProfile = (TextView) convertView.findViewById(R.id.tv_profile);
            h.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);
            // 优化点二: 重用convertView.getTag()可以利用重用的view去填充对应位置的新的数据
            // 而不需要每次都去调用 converView = LayoutInflater.from(mContext)
            // .inflate(activity_phone_area_select, parent, false);这条语句去inflate一个视图。
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        Fees fees = getItem(position);
        // 价格以分为单位，显示为元
        h.tvPrice.setText(String.format(Locale.CHINA,"%s%d",convertView.getContext().getString(R.string.common__price_rmb),fees.price/100));
        h.tvClassType.setText(fees.course);
        h.tvClass.setText(fees.cartype);
        h.tvProfile.setText(fees.description);

        // The listener is replaced on each bind, so a recycled icon reports the position it shows
        // now, not the one it was first created for.
        h.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.del(position);
            }
        });
        // INVISIBLE rather than GONE keeps the icon's space, so row text does not shift when
        // delete mode toggles.
        if (delIsVisiable) {
            h.ivDel.setVisibility(View.VISIBLE);
        } else {
            h.ivDel.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public interface OnDelListener{
        void del(int position);
    }

    public void setOnDelListener(OnDelListener listener) {
        this.mListener = listener;
    }

    public void setDelVisiable() {
        // Flips the shared flag and redraws all rows, so two calls restore the first state.
        delIsVisiable = !delIsVisiable;
        notifyDataSetChanged();
    }
}
