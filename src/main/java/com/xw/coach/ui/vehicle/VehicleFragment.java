/*
 * Lists the coach's vehicles in a RecyclerView inside a TwinklingRefreshLayout. initViews wires
 * the header bar, refresh header and adapter, and onActivityCreated then starts the first load
 * with a loading dialog. Pulling down reloads without the dialog. Each load asks AppModel for the
 * full list and replaces the adapter contents on success. It shows a toast when the list is empty
 * or the request fails, and ends the refresh animation on either outcome.
 */
package com.xw.coach.ui.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.ui.BaseFragment;
import com.xw.coach.ui.vehicle.adapter.CoachVehicleAdapter;
import com.xw.coach.utils.AppUtils;
import com.xw.lib.custom.view.TwinklingRefreshLayoutLoadingView;
import com.xw.coach.widget.HeaderBar;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.zalvino.ui.vehicle.details.entity.Vehicle;

import java.util.List;

public class VehicleFragment extends BaseFragment {
    HeaderBar header_bar;
    RecyclerView rv_vehicle;
    TwinklingRefreshLayout lay_refresh;
    TwinklingRefreshLayoutLoadingView loadingView;
    CoachVehicleAdapter vehicleAdapter;

    SwipeRefreshLayout.OnRefreshListener onSwipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };
    /**
     * A pull-down reloads through refresh(false), so no loading dialog is shown on top of the
     * refresh header.
     */
    RefreshListenerAdapter onRefreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            refresh(false);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            loadMore();
        }
    };

    public static VehicleFragment newInstance() {
        return new VehicleFragment();
    }

    private void configurePresenter() {
    }

    private void loadMore() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_fragment_vehicle;
    }

    @Override
    protected void initViews(View view) {
        header_bar = (HeaderBar) view.findViewById(R.id.header_bar);
        header_bar.setTitle(getString(R.string.my_vehicle));
        // The header's left button acts as back for the hosting activity.
        header_bar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rv_vehicle = (RecyclerView) myFindViewById(R.id.rv_vehicle);
        lay_refresh = (TwinklingRefreshLayout) myFindViewById(R.id.lay_refresh);

        lay_refresh.setHeaderView(new SinaRefreshView(getActivity()));
        loadingView = new TwinklingRefreshLayoutLoadingView(getActivity());
        lay_refresh.setBottomView(loadingView);

        lay_refresh.setOnRefreshListener(onRefreshListener);
        // Load-more is switched off, so the list is only ever reloaded whole.
        lay_refresh.setEnableLoadmore(false);
        rv_vehicle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_vehicle.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        vehicleAdapter = new CoachVehicleAdapter();
        rv_vehicle.setAdapter(vehicleAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void showNoData() {
        AppUtils.showToast(getActivity(), "没有数据");
    }

    private void refresh() {
        refresh(true);
    }

    /**
     * showProgress controls only the dialog; the request and the handling of its result are the
     * same either way.
     */
    private void refresh(boolean showProgress) {
        if (showProgress) {
            showLoadingDialog();
        }
        AppModel.model().getVehicleList(new ErrorSubscriber<List<Vehicle>>() {
            @Override
            protected void onError(ApiException ex) {
                // An error ends the stream without onCompleted, so the dialog and the refresh
                // header are closed here too.
                dismissLoadingDialog();
                AppUtils.showToast(getActivity(), ex.message);
                finishLoad();
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
                finishLoad();
            }

            // The list is shown even when empty, which clears old rows, and the no-data toast
            // follows.
            @Override
            public void onNext(List<Vehicle> vehicles) {
                setDisplayData(vehicles);
                if (vehicles.size() == 0) {
                    showNoData();
                }
            }
        });
    }


    /**
     * Stops the pull-down refresh animation; called on both success and error.
     */
    public void finishLoad() {
        lay_refresh.finishRefreshing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The first load runs here, after onViewCreated has built the views, and shows the loading
     * dialog.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configurePresenter();
        refresh();
    }

    /**
     * Clearing before addAll makes each result replace, not extend, the rows already shown.
     */
    private void setDisplayData(List<Vehicle> displayDatas) {
        vehicleAdapter.clear();
        vehicleAdapter.addAll(displayDatas);
    }
}
