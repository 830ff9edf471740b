/*
 * Shows booking intentions in a pull-to-refresh list that loads eight rows per page, under a
 * header row of counts. Pulling down calls refresh, which resets the paging state and asks
 * AppModel for page 1. Pulling up calls loadMore, which asks for the next page while currentPage
 * is below totalPageNum. getData's subscriber hands each page to addIntentions, which appends the
 * rows to mIntentAdapter, attaches that adapter to the list if it is not already attached, and
 * records the page numbers. onError and onCompleted both stop the refresh and load-more
 * animations.
 */
package com.xw.coach.ui.intention;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Intention;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.utils.AppUtils;
import com.xw.lib.custom.view.TwinklingRefreshLayoutLoadingView;
import com.xw.coach.widget.HeaderBar;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

public class IntentionListActivity extends BaseActivity {
    @BindView(R.id.lv_data)
    ListView lv_data;
    @BindView(R.id.lay_refresh)
    TwinklingRefreshLayout lay_refresh;
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    TwinklingRefreshLayoutLoadingView loadingView;

    /**
     * Views inside the inflated list header; tv_number is rewritten with totalRows each time a
     * page is accepted.
     */
    private TextView tv_number, tv_book_number;

    private final int DATA_SIZE_PER_PAGE = 8;
    /**
     * -1 means no page has been accepted since the last refresh, and loadMore reacts to it by
     * refreshing again.
     */
    private int totalPageNum = -1;
    /**
     * pageIndex of the last accepted page, or 0 before the first one; each request asks for
     * currentPage + 1.
     */
    private int currentPage = 0;

    private IntentionListAdapter mIntentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_intention;
    }

    private void init() {
        this.headerBar.setTitle(getString(R.string.book_intention));
        this.headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentionListActivity.this.onBackPressed();
            }
        });

        // The header is inflated without a parent and added before setAdapter, which older Android
        // versions require.
        View headerView = View.inflate(this, R.layout.coach_list_header_intent, null);

        tv_number = (TextView) headerView.findViewById(R.id.tv_number);
        tv_book_number = (TextView) headerView.findViewById(R.id.tv_book_number);
        lv_data.addHeaderView(headerView);
        // The list starts with a separate empty adapter; mIntentAdapter is attached only by
        // addIntentions once a page arrives.
        lv_data.setAdapter(new IntentionListAdapter(this));
        mIntentAdapter = new IntentionListAdapter(this);

        tv_number.setText("0");
        tv_book_number.setText("0");

        lay_refresh.setHeaderView(new SinaRefreshView(this));
        loadingView = new TwinklingRefreshLayoutLoadingView(this);
        lay_refresh.setBottomView(loadingView);
        lay_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // The first load takes the same path as a pull-down.
        refresh();
    }

    private void refresh() {
        // Rows are dropped at once, before the new first page arrives.
        mIntentAdapter.clear();
        currentPage = 0;
        totalPageNum = -1;
        // Resets the footer hint that loadMore may have switched to the no-more-data state.
        loadingView.setHintMoreData();
        getData(currentPage + 1, DATA_SIZE_PER_PAGE);
    }

    private void loadMore() {
        // Example: with totalPageNum 3 and currentPage 2, page 3 is requested; at currentPage 3,
        // or when totalPageNum is 0, control reaches the final branch.
        if (totalPageNum > 0 && currentPage < totalPageNum) {
            getData(currentPage + 1, DATA_SIZE_PER_PAGE);
        } else if (totalPageNum < 0) {
            refresh();
        } else {
            AppUtils.showToast(IntentionListActivity.this, "已加载全部");
            loadingView.setHintNoneMoreData();
            // Delaying finishLoadmore by 1000 ms keeps the no-more-data hint on screen for that
            // time before the footer closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lay_refresh.finishLoadmore();
                }
            }, 1000);
        }
    }

    private void getData(int pageIndex, int pageSize) {
        AppModel.model().getIntentionList(pageIndex, pageSize, new ErrorSubscriber<PageInfo<Intention>>() {
            @Override
            protected void onError(ApiException ex) {
                // onCompleted does not follow an error, so the animations are stopped here too.
                AppUtils.showToast(IntentionListActivity.this, "获取信息失败:"+ex.code+","+ex.message);
                finishLoading();
            }

            @Override
            public void onCompleted() {
                finishLoading();
            }

            @Override
            public void onNext(PageInfo<Intention> intentionPageInfo) {
                addIntentions(intentionPageInfo);
            }
        });

    }

    private void addIntentions(PageInfo<Intention> data) {
        // The pageIndex check drops a page older than the one last accepted, for example a late
        // page-1 answer arriving after page 2 was added.
        if (data != null && data.pageIndex >= currentPage) {
            mIntentAdapter.addAll(data.dataList);
            // Because of the header view, ListView wraps the adapter, so it is unwrapped before
            // being compared with mIntentAdapter.
            ListAdapter adapter = lv_data.getAdapter();
            if (adapter instanceof WrapperListAdapter) {
                adapter = ((WrapperListAdapter) adapter)
                        .getWrappedAdapter();
            }
            if (adapter != mIntentAdapter) {
                lv_data.setAdapter(mIntentAdapter);
            }
            tv_number.setText(data.totalRows + "");
            // These two values decide loadMore's next request.
            currentPage = data.pageIndex;
            totalPageNum = data.totalPages;
        }
        if (mIntentAdapter.getCount() == 0) {
        }
    }


    /**
     * Both animations are stopped because the same subscriber serves pull-down and pull-up
     * requests.
     */
    private void finishLoading() {
        lay_refresh.finishRefreshing();
        lay_refresh.finishLoadmore();
    }
}
