/*
 * List row for one query field option: it shows the field's text and marks the selected row by
 * setting the text selected and showing the right-hand icon.
 */
package com.zalvino.ui.vehicle.details.ui.query;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.ui.vehicle.details.R;
import com.xw.common.adapter.SelectableAdapter;

class LinearQueryFieldHolder extends SelectableAdapter.SelectableViewHolder<VehicleQueryField> {
    TextView tv_text;
    ImageView iv_right_icon;

    public LinearQueryFieldHolder(View itemView) {
        super(itemView);
        tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        iv_right_icon = (ImageView) itemView.findViewById(R.id.iv_right_icon);
    }

    @Override
    public void setData(VehicleQueryField data) {
        tv_text.setText(data.text());
    }

    @Override
    public void setSelected(boolean isSelected) {
        tv_text.setSelected(isSelected);
        // INVISIBLE rather than GONE keeps the icon's space, so the text lines up the same in
        // selected and unselected rows.
        iv_right_icon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }
}
