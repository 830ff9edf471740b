/*
 * Shows evaluations in a paged list that supports pull-to-refresh and load-more. A pull or
 * load-more gesture on the refresh layout calls requestEvaluateList, which shows a loading dialog
 * and asks the presenter for either a fresh first page or the next page. The presenter's onLoad
 * forwards each page request to AppModel, and onSuccess writes the results into mList, the list
 * handed to the adapter. Both onFailed and onCompleted go through loadDataFinished, which hides
 * the dialog and ends whichever gesture was running. initData depends on the bound views and
 * creates the presenter before the first request.
 */
package com.xw.coach.ui.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.EvaluateEntity;
import com.xw.coach.presenter.PresenterBindPageInfo;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.lib.custom.view.TwinklingRefreshLayoutLoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class EvaluateListActivity extends BaseActivity {
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.lay_refresh)
    TwinklingRefreshLayout lay_refresh;
    @BindView(R.id.lv_data)
    ListView lv_data;
    @BindView(R.id.empty_list_view)
    TextView emptyView;
    /**
     * Built in initData around mList; onSuccess notifies it after changing that same list.
     */
    private EvaluateListAdapter mAdapter;
    /**
     * Handed to the adapter at creation; the listener clears and extends this same list in place
     * rather than replacing it.
     */
    private List<EvaluateEntity> mList = new ArrayList<>();
    /**
     * Footer of the refresh layout: onNoneMoreData switches its hint to no-more-data, and every
     * refresh switches it back.
     */
    private TwinklingRefreshLayoutLoadingView loadingView;

    private PresenterBindPageInfo<EvaluateEntity> presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_evaluate;
    }

    private void initViews() {
        initHeader();
        // The header and footer views are installed before the listener, so the first gesture
        // already shows them.
        lay_refresh.setHeaderView(new SinaRefreshView(this));
        loadingView = new TwinklingRefreshLayoutLoadingView(this);
        lay_refresh.setBottomView(loadingView);
        lay_refresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // true asks for a first page that replaces the rows; false on load-more appends
                // the next page.
                requestEvaluateList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestEvaluateList(false);
            }
        });
    }

    private void initHeader() {
        headerBar.setTitle("我的评价");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        mAdapter = new EvaluateListAdapter(this, mList);
        lv_data.setAdapter(mAdapter);
        // requestEvaluateList dereferences presenter, so the presenter is created first. The
        // refresh that follows loads page one as soon as the screen opens.
        initPresenter();
        requestEvaluateList(true);
    }

    private void initPresenter() {
        // The guard keeps a single presenter and listener even if this method runs again.
        if (presenter == null) {
            presenter = new PresenterBindPageInfo<>();
            presenter.setLoadDataListener(new PresenterBindPageInfo.OnPresenterLoadListener<EvaluateEntity>() {
                @Override
                public void onSuccess(List<EvaluateEntity> list, boolean isRefresh) {
                    // On a refresh the old rows are dropped. A null or empty first page leaves the
                    // list empty and attaches emptyView, which ListView shows while the adapter
                    // has no rows.
                    if (isRefresh) {
                        mList.clear();
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        } else {
                            lv_data.setEmptyView(emptyView);
                        }
                    } else {
                        // Load-more keeps the rows already shown and appends the new page after
                        // them.
                        mList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(boolean isRefresh) {
                    AppUtils.showToast(EvaluateListActivity.this, "加载失败，请稍候重试");
                    loadDataFinished(isRefresh);
                }

                @Override
                public void onCompleted(boolean isRefresh) {
                    loadDataFinished(isRefresh);
                }

                @Override
                public void onNoneMoreData() {
                    loadingView.setHintNoneMoreData();
                }

                @Override
                public void onLoad(Subscriber<PageInfo<EvaluateEntity>> subscriber, int pageIndex, int pageSize) {
                    // The presenter supplies the page index, page size and subscriber; this only
                    // forwards them to AppModel.
                    AppModel.model().getEvaluateList(pageIndex, pageSize, subscriber);
                }
            });
        }
    }

    /**
     * Pairs with the showLoadingDialog in requestEvaluateList, and runs from both onFailed and
     * onCompleted so the dialog closes either way. After a refresh the footer hint goes back to
     * more-data, undoing an earlier no-more-data hint. The call that ends the gesture matches the
     * kind of request.
     */
    private void loadDataFinished(boolean isRefresh) {
        dismissLoadingDialog();
        if (isRefresh) {
            loadingView.setHintMoreData();
            lay_refresh.finishRefreshing();
        } else {
            lay_refresh.finishLoadmore();
        }
    }

    private void requestEvaluateList(boolean isRefresh) {
        showLoadingDialog();
        presenter.loadData(isRefresh);
    }
}
