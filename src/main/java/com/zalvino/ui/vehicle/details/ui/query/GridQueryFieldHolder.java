/*
 * Grid cell for one query field option: it shows the field's text and reflects selection only
 * through the TextView's selected state, which its layout can style.
 */
package com.zalvino.ui.vehicle.details.ui.query;

import android.view.View;
import android.widget.TextView;

import com.zalvino.ui.vehicle.details.R;
import com.xw.common.adapter.SelectableAdapter;

class GridQueryFieldHolder extends SelectableAdapter.SelectableViewHolder<VehicleQueryField> {
    TextView tv_text;

    public GridQueryFieldHolder(View itemView) {
        super(itemView);
        tv_text = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void setData(VehicleQueryField data) {
        tv_text.setText(data.text());
    }

    @Override
    public void setSelected(boolean isSelected) {
        tv_text.setSelected(isSelected);
    }
}
