/*
 * A media browse popup that also shows web photos by sending http URLs to Picasso and leaving
 * every other item to the parent loader.
 */
package com.zalvino.ui.vehicle.details.widget;

import android.content.Context;
import android.widget.ImageView;

import com.xw.common.util.PicassoHelper;
import com.xw.lib.custom.view.popup.MediaBrowsePopupWindow;
import com.zalvino.ui.vehicle.details.R;

/**
 * 多媒体照片浏览页面 —— 支持网络照片
 */

public class WebPhotoBrowseWindow extends MediaBrowsePopupWindow {

    public WebPhotoBrowseWindow(Context context) {
        super(context);
    }

    @Override
    protected void loadIntoImageView(Object item, ImageView imageView) {
        // Only a String starting with "http" takes this path. vehicle_default_img is passed to
        // PicassoHelper with it, and other objects or local strings fall through.
        if (item instanceof String && ((String) item).startsWith("http")) {
            PicassoHelper.loadIntoView(getContext(), (String) item, imageView, R.mipmap.vehicle_default_img);
        } else {
            super.loadIntoImageView(item, imageView);
        }
    }
}
