package com.xw.lib.custom.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.xw.coach.R;

import java.io.File;
import java.util.List;

/**
 * 全屏浏览图片的弹窗：左右滑动切换，显示“当前/总数”，点击图片关闭。
 * 默认把字符串当作本地文件路径或 URI 加载，子类可重写 loadIntoImageView 支持其他对象。
 */
public class MediaBrowsePopupWindow extends PopupWindow {

    private final Context context;
    private final ViewPager viewPager;
    private final TextView tvIndex;
    private List<?> items;

    public MediaBrowsePopupWindow(Context context) {
        super(View.inflate(context, R.layout.libview_popup_media_browse, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(0xFF000000));
        viewPager = (ViewPager) getContentView().findViewById(R.id.libview_vp_media);
        tvIndex = (TextView) getContentView().findViewById(R.id.libview_tv_media_index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + items.size());
            }
        });
    }

    public Context getContext() {
        return context;
    }

    /** 把一项加载到 ImageView */
    protected void loadIntoImageView(Object item, ImageView imageView) {
        if (item instanceof String) {
            String path = (String) item;
            if (path.startsWith("/")) {
                Picasso.with(context).load(new File(path)).into(imageView);
            } else {
                Picasso.with(context).load(path).into(imageView);
            }
        }
    }

    public void show(View anchor, List<?> items, int position) {
        this.items = items;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MediaBrowsePopupWindow.this.items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(imageView);
                loadIntoImageView(MediaBrowsePopupWindow.this.items.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(position);
        tvIndex.setText((position + 1) + "/" + items.size());
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
