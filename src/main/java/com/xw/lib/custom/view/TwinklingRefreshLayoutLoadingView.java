package com.xw.lib.custom.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.xw.coach.R;

/**
 * 列表上拉加载的底部视图：加载时显示进度，提示“加载更多”或“没有更多数据”。
 * 没有更多数据的提示一直保留，直到 setHintMoreData。
 */
public class TwinklingRefreshLayoutLoadingView extends FrameLayout implements IBottomView {

    private final View progress;
    private final TextView tvHint;
    private boolean noneMoreData;

    public TwinklingRefreshLayoutLoadingView(Context context) {
        super(context);
        inflate(context, R.layout.libview_refresh_loading, this);
        progress = findViewById(R.id.libview_pb_loading);
        tvHint = (TextView) findViewById(R.id.libview_tv_hint);
        setHintMoreData();
    }

    public void setHintMoreData() {
        noneMoreData = false;
        tvHint.setText(R.string.libview_load_more);
    }

    public void setHintNoneMoreData() {
        noneMoreData = true;
        progress.setVisibility(GONE);
        tvHint.setText(R.string.libview_none_more_data);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        progress.setVisibility(noneMoreData ? GONE : VISIBLE);
    }

    @Override
    public void onFinish() {
        progress.setVisibility(GONE);
    }
}
