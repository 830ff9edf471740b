/*
 * Extends the popup media browser so that any item which is a String starting with "http" loads
 * through PicassoHelper, using the default car image as placeholder. Every other item uses the
 * parent's loading.
 */
package com.zalvino.ui.student.details.widget;

import android.content.Context;
import android.widget.ImageView;

import com.xw.common.util.PicassoHelper;
import com.xw.lib.custom.view.popup.MediaBrowsePopupWindow;
import com.zalvino.ui.student.details.R;

/**
 * 图片浏览器弹窗，扩展<code>加载网络图片</code>。
 */

public class WebPhotoBrowseWindow extends MediaBrowsePopupWindow {

    /**
     * 构造函数。
     *
     * @param context 上下文
     */
    public WebPhotoBrowseWindow(Context context) {
        super(context);
    }

    /**
     * 图片（URL）加载进ImageView
     *
     * @param item      图片对象（或URL）
     * @param imageView ImageView
     */
    @Override
    protected void loadIntoImageView(Object item, ImageView imageView) {
        // The prefix test also matches "https". Non-String items and local paths go to super.
        if (item instanceof String && ((String) item).startsWith("http")) {
            PicassoHelper.loadIntoView(getContext(), (String) item, imageView, R.mipmap.car_default_img);
        } else {
            super.loadIntoImageView(item, imageView);
        }
    }
}
