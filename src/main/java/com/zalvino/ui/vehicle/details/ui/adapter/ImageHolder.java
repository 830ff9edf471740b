/*
 * Binds one photo row: tags the row with its bean, loads the picture from the bean's path through
 * PicassoHelper, and shows the title in the time text.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.common.util.PicassoHelper;
import com.zalvino.ui.vehicle.details.R;

class ImageHolder extends BaseAdapter.BaseViewHolder<ImageAdapter.ImageBean> {
    ImageView iv_photo;
    TextView tv_time;

    public ImageHolder(ViewGroup parent, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_item_vehicle_photo, parent, false), onItemClickListener);
        iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    protected void setData(ImageAdapter.ImageBean data) {
        // The tag is what the click listener receives, though ImageAdapter's handler uses only the
        // position.
        itemView.setTag(data);
        // Runs on every bind, so a recycled row is loaded again with this item's path.
        PicassoHelper.loadRoundRectView(itemView.getContext(),data.path,iv_photo, 0f, R.mipmap.vehicle_default_img,false);
        // A null title clears the text, so a recycled view shows no other item's time.
        if (data.title != null) {
            tv_time.setText(data.title);
        } else {
            tv_time.setText("");
        }
    }
}
