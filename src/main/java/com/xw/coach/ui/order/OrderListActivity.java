/*
 * Shows the coach's orders in a pull-to-refresh list loaded eight per page, with an empty view
 * shown while there are no rows. refresh(boolean) resets the paging state and asks AppModel for
 * page 1, adding a loading dialog on the first open. loadMore asks for the next page. Each
 * response goes through a ProgressSubscriber to addDatas; onNext and onError both call
 * finishLoading, which stops the animations and dismisses the dialog. Old rows stay on screen
 * until the first page of a new refresh arrives.
 */
package com.xw.coach.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.order.entity.Order;
import com.xw.lib.custom.view.TwinklingRefreshLayoutLoadingView;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.AppToast;
import com.xw.ext.http.retrofit.api.ProgressSubscriber;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.error.ApiException;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.lv_data)
    ListView lv_data;
    @BindView(R.id.lay_refresh)
    TwinklingRefreshLayout lay_refresh;
    TwinklingRefreshLayoutLoadingView loadingView;

    /**
     * -1 means no page has been accepted since the last refresh, so loadMore starts a refresh
     * instead.
     */
    private int totalPageNum = -1;
    /**
     * 0 marks a refresh in progress, and addDatas uses it to treat the next response as a new
     * first page.
     */
    private int currentPage = 0;
    private final int DATA_SIZE_PER_PAGE = 8;

    private OrderListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_order_list;
    }

    protected void initViews() {
        initHeader();
        View empty_list_view = findViewById(R.id.empty_list_view);
        // ListView shows the empty view whenever its adapter has no items, including while the
        // placeholder adapter is attached.
        lv_data.setEmptyView(empty_list_view);
        // A placeholder empty adapter; mAdapter is attached by addDatas once rows arrive.
        lv_data.setAdapter(new OrderListAdapter(this));
        mAdapter = new OrderListAdapter(this);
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

        // true makes refresh show the loading dialog for the first load.
        refresh(true);
    }

    private void initHeader() {
        headerBar.setTitle("我的订单");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    private void getData(int pageIndex, int pageSize) {

        AppModel.model().getOrderList(pageIndex,pageSize, new ProgressSubscriber<PageInfo<Order>>(this) {

            @Override
            protected void onError(ApiException ex) {
                AppToast.makeText(OrderListActivity.this, ex.message);
                finishLoading();
            }

            @Override
            public void onNext(PageInfo<Order> orderPageInfo) {
                addDatas(orderPageInfo);
                finishLoading();
            }
        });
    }


    private void addDatas(PageInfo<Order> data) {
        // Old rows are cleared only here, when the first page of a refresh answers; if that page
        // is then rejected, the empty adapter stays attached and the empty view shows.
        if (currentPage == 0) {
            mAdapter.clear();
            lv_data.setAdapter(new OrderListAdapter(this));
            dismissLoadingDialog();
        }

        // A null dataList is skipped as well, which leaves totalPageNum at -1 after a refresh, so
        // the next pull-up refreshes again.
        if (data != null && data.pageIndex >= currentPage && data.dataList != null) {
            mAdapter.addAll(data.dataList);
            ListAdapter adapter = lv_data.getAdapter();
            if (adapter instanceof WrapperListAdapter) {
                adapter = ((WrapperListAdapter) adapter)
                        .getWrappedAdapter();
            }
            // mAdapter is attached only when the unwrapped adapter is not already mAdapter.
            if (adapter != mAdapter) {
                lv_data.setAdapter(mAdapter);
            }
            currentPage = data.pageIndex;
            totalPageNum = data.totalPages;
        }

    }


    private void finishLoading() {
        lay_refresh.finishRefreshing();
        lay_refresh.finishLoadmore();
        dismissLoadingDialog();
    }

    private void refresh() {
        refresh(false);
    }

    /**
     * The request is sent before the dialog is shown; finishLoading dismisses the dialog on either
     * outcome.
     */
    private void refresh(boolean isFirst) {
        currentPage = 0;
        totalPageNum = -1;
        loadingView.setHintMoreData();
        getData(currentPage + 1, DATA_SIZE_PER_PAGE);


        if (isFirst)
            showLoadingDialog();
    }

    private void loadMore() {
        // Example: with totalPageNum 2 and currentPage 1, page 2 is requested; after it is
        // accepted, control reaches the final branch.
        if (totalPageNum > 0 && currentPage < totalPageNum) {
            getData(currentPage + 1, DATA_SIZE_PER_PAGE);
        } else if (totalPageNum < 0) {
            refresh();
        } else {
            AppToast.makeText(OrderListActivity.this, "已加载全部");
            loadingView.setHintNoneMoreData();
            // The 1000 ms delay keeps the no-more-data hint visible before the footer closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lay_refresh.finishLoadmore();
                }
            }, 1000);
        }
    }


}
