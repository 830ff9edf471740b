/*
 * Adapts a generic media browser popup to vehicle media. Photos load at their full url, and videos
 * load as thumbnails; tapping a video closes the popup and opens the video player. Items of any
 * other type keep the base behaviour.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xw.common.util.PicassoHelper;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.api.data.RequestVehicleMediaList;
import com.zalvino.ui.vehicle.details.entity.VehicleMedia;

/**
 * 车载多媒体浏览：照片显示原图；视频显示缩略图，点击后全屏播放
 */
public class MediaBrowsePopupWindow extends com.xw.lib.custom.view.popup.MediaBrowsePopupWindow {

    public MediaBrowsePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void loadIntoImageView(Object item, ImageView imageView) {
        // Items that are not VehicleMedia go to the base class unchanged.
        if (!(item instanceof VehicleMedia)) {
            super.loadIntoImageView(item, imageView);
            return;
        }
        final VehicleMedia media = (VehicleMedia) item;
        if (media.vehicleMediaType == RequestVehicleMediaList.VehicleMediaType.IMAGE) {
            PicassoHelper.loadVehicleMediaImageView(getContext(), media.url, imageView, R.mipmap.vehicle_media_default);
        } else {
            PicassoHelper.loadVehicleMediaImageView(getContext(), media.thumbnail, imageView, R.mipmap.vehicle_media_default);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes first, so it is not left open behind the player activity.
                    dismiss();
                    getContext().startActivity(VideoPlayActivity.actionView(getContext(), media));
                }
            });
        }
    }
}
