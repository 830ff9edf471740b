/** Stand-in for the TwinklingRefreshLayout library's SinaRefreshView: a header with a spinner and a text line. */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends LinearLayout implements IHeaderView {

    private final ProgressBar progress;
    private final TextView text;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xFFEEEEEE);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress);
        text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(pad, 0, 0, 0);
        addView(text);
        onFinish();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The stub knows two texts only; the library's view also turns an arrow while pulling and asks
     * to release once pulled far enough.
     */
    @Override
    public void startAnim() {
        progress.setVisibility(VISIBLE);
        text.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        progress.setVisibility(GONE);
        text.setText("下拉刷新");
    }
}
