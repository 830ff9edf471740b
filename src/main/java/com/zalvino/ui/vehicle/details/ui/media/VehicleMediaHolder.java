/*
 * Binds one VehicleMedia record to a list row, showing plate number, formatted speed,
 * engine-status badge, thumbnail, capture time, a play icon for non-image media and an address
 * worked out from coordinates. The constructor looks up every child view once. setData then fills
 * them on each bind and installs a click listener that passes the row's current adapter position
 * to the VehicleMediaAdapter listener.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.common.util.PicassoHelper;
import com.xw.ext.amap.model.LatLngEntity;
import com.xw.ext.amap.util.GeoCoderUtil;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.api.data.RequestVehicleMediaList;
import com.zalvino.ui.vehicle.details.entity.VehicleMedia;
import com.zalvino.ui.vehicle.details.enums.EngineStatus;
import com.zalvino.ui.vehicle.details.util.DateTimeUtils;
import com.zalvino.ui.vehicle.details.util.TextViewUtils;
import com.zalvino.ui.vehicle.details.util.Units;

public class VehicleMediaHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView gather_time;
    private TextView item_play_ic;
    private TextView item_tv_plate_no,item_vehicle_speed,item_vehicle_status,item_vehicle_address;
    /**
     * Taken from the item view; setData reuses it to load the thumbnail and to get the geocoder
     * instance.
     */
    private Context context;
    /**
     * May be null, in which case row clicks are ignored.
     */
    VehicleMediaAdapter.OnItemClickListener onItemClickListener;

    public VehicleMediaHolder(View itemView, VehicleMediaAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);

        context = itemView.getContext();

        this.onItemClickListener = onItemClickListener;
        imageView = (ImageView) itemView.findViewById(R.id.item_iv);
        item_play_ic = (TextView) itemView.findViewById(R.id.item_play_ic);
        gather_time = (TextView) itemView.findViewById(R.id.item_gather_time);

        item_tv_plate_no = (TextView) itemView.findViewById(R.id.item_tv_plate_no);
        item_vehicle_speed = (TextView) itemView.findViewById(R.id.item_vehicle_speed);
        item_vehicle_status = (TextView) itemView.findViewById(R.id.item_vehicle_status);
        item_vehicle_address = (TextView) itemView.findViewById(R.id.item_vehicle_address);

    }

    public void setData(final VehicleMedia vehicleMedia) {
        item_tv_plate_no.setText(vehicleMedia.platNo);
        item_vehicle_speed.setText(Units.formatSpeed(vehicleMedia.speed));
        //设置行驶状态
        if (vehicleMedia.engineStatus == EngineStatus.ON){
            item_vehicle_status.setBackgroundResource(R.drawable.vehicle_shape_green);
        }else if (vehicleMedia.engineStatus == EngineStatus.OFF){
            item_vehicle_status.setBackgroundResource(R.drawable.vehicle_shape_blue);
        }
        item_vehicle_status.setText(vehicleMedia.engineStatus.getText());
        PicassoHelper.loadVehicleMediaImageView(context, vehicleMedia.thumbnail, imageView, R.mipmap.vehicle_media_default);

        gather_time.setText(DateTimeUtils.parseDatetimeStr(vehicleMedia.gatherTime));
        // Only IMAGE hides the play icon; every other media type shows it.
        item_play_ic.setVisibility(vehicleMedia.vehicleMediaType == RequestVehicleMediaList.VehicleMediaType.IMAGE ? View.GONE : View.VISIBLE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // The position is read when the click happens, not when the row was bound, so
                    // it stays correct after items shift.
                    onItemClickListener.onItemClick(v,getAdapterPosition());
                }
            }
        });

        // Cleared first so a recycled row never keeps the previous record's address, including
        // when this record has no coordinates.
        item_vehicle_address.setText("");
        // A zero in either coordinate counts as no position: lat 0 with lon 116 skips geocoding
        // and leaves the address blank.
        if(vehicleMedia.latitude != 0 && vehicleMedia.longitude != 0){
            final LatLngEntity location = new LatLngEntity(vehicleMedia.latitude, vehicleMedia.longitude);
            TextViewUtils.setTextSynOrEmpty(item_vehicle_address, location, new TextViewUtils.LoadTextAsyTask(item_vehicle_address, location.toString()) {
                @Override
                protected String doInBackground(String... params) {
                    GeoCoderUtil coderUtil = GeoCoderUtil.getInstance(context);
                    return coderUtil.geoAddress(location);
                }
            });

        }
    }


}
