/*
 * Looks up the icon, key and value views of the RESOURCE layout once, so the caller can reuse them
 * without calling findViewById again.
 */
package com.xw.coach.ui.personal.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.coach.R;

public class SimpleItemHolder {

    /**
     * The layout these view ids belong to; inflate this one before building a holder.
     */
    public static final int RESOURCE = R.layout.coach_list_item_data;

    public View rootView;
    public ImageView iv_icon;
    public TextView tv_key;
    public TextView tv_right;

    public SimpleItemHolder(View itemView) {
        this.rootView = itemView;
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_key = (TextView) itemView.findViewById(R.id.tv_key);
        tv_right = (TextView) itemView.findViewById(R.id.tv_right);
    }

}
