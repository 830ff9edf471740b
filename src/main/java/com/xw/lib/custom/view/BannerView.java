package com.xw.lib.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xw.coach.R;

/**
 * 页面顶部标题栏：左侧返回（结束所在的 Activity），中间标题。
 * 布局中可用 android:text 设置默认标题。
 */
public class BannerView extends FrameLayout {

    private final TextView tvTitle;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.libview_banner, this);
        tvTitle = (TextView) findViewById(R.id.libview_banner_title);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
        findViewById(R.id.libview_banner_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
