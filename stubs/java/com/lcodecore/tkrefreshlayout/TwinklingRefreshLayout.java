/**
 * Stand-in for the TwinklingRefreshLayout library's layout (pull to refresh, pull up to load more): a FrameLayout
 * holding one scrollable content child. Pulling the content down from its top starts a refresh; pulling it up at
 * its end, or scrolling it to its end, starts a load-more. The header or bottom view shows until the caller
 * finishes it.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean refreshing, loadingMore, atEnd;
    private float downY, pull;
    private final int touchSlop, threshold;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        addEdgeView(header.getView(), Gravity.TOP, refreshing);
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        addEdgeView(bottom.getView(), Gravity.BOTTOM, loadingMore);
    }

    private void addEdgeView(View view, int gravity, boolean shown) {
        view.setVisibility(shown ? VISIBLE : GONE);
        // The edge views lie over the content in this FrameLayout; the library places them in
        // their own containers above and below the content, whose height grows with the pull.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Shows the header and calls onRefresh, as releasing a pull-down does. */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.getView().setVisibility(VISIBLE);
            // startAnim takes no sizes in this stub; the library passes the header's maximum and
            // current height.
            headerView.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Shows the bottom view and calls onLoadMore, as releasing a pull-up does. */
    public void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        if (bottomView != null) {
            bottomView.getView().setVisibility(VISIBLE);
            bottomView.startAnim();
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * The header vanishes at once; the library hands onFinish an end listener and closes the
     * header only after that animation ends.
     */
    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish();
            headerView.getView().setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.getView().setVisibility(GONE);
        }
    }

    private void showEdges(boolean header, boolean bottom) {
        if (headerView != null) {
            headerView.getView().setVisibility(header ? VISIBLE : GONE);
        }
        if (bottomView != null) {
            bottomView.getView().setVisibility(bottom ? VISIBLE : GONE);
        }
    }

    /** The first child that is neither the header nor the bottom view. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView()) && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    /** Watches the content (a RecyclerView or a list) so that scrolling it to its end loads more. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    onContentScrolled(recyclerView);
                }
            });
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    onContentScrolled(view);
                }
            });
        }
    }

    /** Loads more once each time the content arrives at its end after being scrolled. */
    private void onContentScrolled(View content) {
        boolean end = content.canScrollVertically(-1) && !content.canScrollVertically(1);
        if (end && !atEnd) {
            startLoadMore();
        }
        atEnd = end;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loadingMore) {
            View content = getContent();
            float dy = ev.getY() - downY;
            if (content != null && (dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1))) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Drags the content with half the finger's travel; a release past the threshold starts the action. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                pull = (ev.getY() - downY) / 2;
                if (pull > 0 && content.canScrollVertically(-1)
                        || pull < 0 && (!enableLoadmore || content.canScrollVertically(1))) {
                    pull = 0;
                }
                content.setTranslationY(pull);
                // Edge views are only shown or hidden here; the library also reports each drag
                // step to them with the pull fraction and heights.
                showEdges(pull > 0, pull < 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                showEdges(false, false);
                if (pull >= threshold) {
                    startRefresh();
                } else if (-pull >= threshold) {
                    startLoadMore();
                }
                pull = 0;
                break;
        }
        return true;
    }
}
