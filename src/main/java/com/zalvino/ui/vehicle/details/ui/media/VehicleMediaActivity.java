/*
 * Lists one vehicle's media in a two-column grid with pull-to-refresh and load-more paging,
 * filtered by media type and a start and end time. All loading goes through PresenterBindPageInfo.
 * loadData(true) starts over and replaces the list, while loadData(false) appends the next page.
 * The presenter's onLoad asks VehicleDetailsModel for each page using the current vehicleId,
 * vehicleMediaType, startTime and endTime fields. The filter popups only change those fields and
 * call loadData(true), so every query reads whatever values are set at that moment. Tapping a tile
 * opens MediaBrowsePopupWindow over the adapter's full list.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.xw.common.AppToast;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.lib.custom.view.TwinklingRefreshLayoutLoadingView;
import com.xw.lib.custom.view.datePicker.SingleDateTimePicker;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.VehicleDetailsModel;
import com.zalvino.ui.vehicle.details.api.PresenterBindPageInfo;
import com.zalvino.ui.vehicle.details.api.data.QueryField;
import com.zalvino.ui.vehicle.details.api.data.RequestVehicleMediaList;
import com.zalvino.ui.vehicle.details.entity.VehicleMedia;
import com.zalvino.ui.vehicle.details.ui.BaseActivity;
import com.zalvino.ui.vehicle.details.util.AppUtil;
import com.zalvino.ui.vehicle.details.util.DateTimeUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;

/**
 * 车载多媒体
 */
public class VehicleMediaActivity extends BaseActivity {
    private TwinklingRefreshLayoutLoadingView loadingView;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private PresenterBindPageInfo<VehicleMedia> presenterBindPageInfo;
    private VehicleMediaAdapter vehicleMediaAdapter;
    /**
     * 0 means no time chosen. The time popup only shows values above 0, and onReset returns both
     * times to 0.
     */
    private long startTime = 0L;
    private long endTime = 0L;
    /**
     * -1 is also the getIntExtra default, so it stays -1 when the intent carries no id.
     */
    private int vehicleId = -1;
    /**
     * Starts as ALL and changes only through the media type popup.
     */
    private RequestVehicleMediaList.VehicleMediaType vehicleMediaType = RequestVehicleMediaList.VehicleMediaType.ALL;
    private TextView timeRange, mediaType;
    private MediaQueryTimePickerPopupWindow.OnTimePickerPopItemClick popTimeRangePickerClick = new MediaQueryTimePickerPopupWindow.OnTimePickerPopItemClick() {
        @Override
        public void onStartTimeClick(final TextView tv) {
            // Each tap builds a new picker preset to the current time, not to the previously
            // chosen start.
            final SingleDateTimePicker picker = generateDateTimePicker();
            picker.setOnDateTimePickListener(new SingleDateTimePicker.OnYearMonthDayTimePickListener() {
                @Override
                public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                    // The start gets seconds ":00" and the end gets ":59". Picking 09:30 for both
                    // ends therefore covers the whole minute, 09:30:00 through 09:30:59.
                    String startTimeStr = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                    startTime = DateTimeUtils.parseStamp(startTimeStr);
                    // The label leaves out the seconds that were added to the value sent to the
                    // query.
                    tv.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                }
            });
            picker.show();
        }

        @Override
        public void onEndTimeClick(final TextView tv) {
            final SingleDateTimePicker picker = generateDateTimePicker();
            picker.setOnDateTimePickListener(new SingleDateTimePicker.OnYearMonthDayTimePickListener() {
                @Override
                public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                    String end = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":59";
                    endTime = DateTimeUtils.parseStamp(end);
                    tv.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                }
            });
            picker.show();
        }

        @Override
        public void onConfirm() {
            // Picking times only stores them. Nothing reloads until confirm.
            presenterBindPageInfo.loadData(true);
        }

        @Override
        public void onReset() {
            // Clears both bounds and reloads. The next time popup shows default labels because
            // both values are 0 again.
            startTime = 0L;
            endTime = 0L;
            presenterBindPageInfo.loadData(true);
        }
    };
    private MediaQueryFieldPopupWindow.OnPopItemClick popClick = new MediaQueryFieldPopupWindow.OnPopItemClick() {
        @Override
        public void onPopItemClick(MediaQueryFieldPopupWindow popupWindow, int type, QueryField queryField, int position) {
            if (type == MediaQueryFieldPopupWindow.MEDIA_TYPE) {
                // The cast holds because showMediaTypePopView fills this popup with
                // VehicleMediaType.values(). Callbacks of any other type are ignored.
                vehicleMediaType = (RequestVehicleMediaList.VehicleMediaType) queryField;
                // The header label gets the item as its tag and shortened text.
                MediaQueryFieldPopupWindow.bindQueryField(mediaType, queryField);
                presenterBindPageInfo.loadData(true);
            }
        }
    };

    /**
     * 创建 车载多媒体 页面的 Intent
     *
     * @param from      上下文
     * @param vehicleId 车辆id
     */
    public static Intent actionView(Context from, int vehicleId) {
        return new Intent(from, VehicleMediaActivity.class)
                .putExtra(VEHICLE_ID, vehicleId);
    }


    private static final String VEHICLE_ID = "vehicleId";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_activity_vehicle_media);
        // Read before configurePresenter, because that method starts the first load, which uses
        // vehicleId.
        vehicleId = getIntent().getIntExtra(VEHICLE_ID, -1);
        initViews();
        configurePresenter();
    }

    private void initViews() {
        loadingView = new TwinklingRefreshLayoutLoadingView(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.vehicle_media_rv);
        // Two columns, with 8 dp spacing added by VehicleMediaItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        vehicleMediaAdapter = new VehicleMediaAdapter();
        recyclerView.setAdapter(vehicleMediaAdapter);
        recyclerView.addItemDecoration(new VehicleMediaItemDecoration(AppUtil.dip2px(this, 8f)));
        vehicleMediaAdapter.setOnItemClickListener(new VehicleMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A new browse popup is created on each tap and given the adapter's live list and
                // the tapped position.
                MediaBrowsePopupWindow mediaBrowsePopupWindow = new MediaBrowsePopupWindow(VehicleMediaActivity.this);
                mediaBrowsePopupWindow.show(view, vehicleMediaAdapter.getAll(), position);
            }
        });
        twinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.lay_refresh);
        twinklingRefreshLayout.setHeaderView(new SinaRefreshView(this));
        twinklingRefreshLayout.setBottomView(loadingView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down starts over from the first page. Pull-up asks for the next page and
                // appends it.
                presenterBindPageInfo.loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                presenterBindPageInfo.loadData(false);
            }
        });

        // The activity itself is the listener. onClick below routes the click by view id to the
        // matching popup.
        findViewById(R.id.spinner_time_range_view).setOnClickListener(this);
        findViewById(R.id.spinner_media_type_view).setOnClickListener(this);

        timeRange = (TextView) findViewById(R.id.spinner_time_range);
        mediaType = (TextView) findViewById(R.id.spinner_media_type);

        // Both headers start with the down arrow, the same state MediaQueryFieldPopupWindow
        // restores on dismiss.
        MediaQueryFieldPopupWindow.setTextDrawableRightDefault(this, timeRange, R.mipmap.vehicle_select_down);
        MediaQueryFieldPopupWindow.setTextDrawableRightDefault(this, mediaType, R.mipmap.vehicle_select_down);
    }

    private void configurePresenter() {
        presenterBindPageInfo = new PresenterBindPageInfo<>();
        // The listener must be set before the first loadData call below, since every page request
        // goes through onLoad.
        presenterBindPageInfo.setLoadDataListener(new PresenterBindPageInfo.OnPresenterLoadListener<VehicleMedia>() {
            @Override
            public void onSuccess(List<VehicleMedia> vehicleMedias, boolean isRefresh) {
                // A refresh replaces the list and toggles the empty hint. A loaded page is only
                // appended and leaves the hint as it was.
                if (isRefresh) {
                    vehicleMediaAdapter.clear();
                    vehicleMediaAdapter.addAll(vehicleMedias);
                    if (vehicleMedias.size() == 0) {
                        findViewById(R.id.none_data_hint).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.none_data_hint).setVisibility(View.GONE);
                    }
                } else {
                    vehicleMediaAdapter.addAll(vehicleMedias);
                }
            }

            @Override
            public void onError(boolean isRefresh, String errorMsg) {
                // A failure only shows the message as a toast. The list keeps its current content.
                AppToast.makeText(VehicleMediaActivity.this, errorMsg);
            }

            @Override
            public void onCompleted(boolean isRefresh) {
                // A refresh restarts paging, so the footer returns to its more-data hint until
                // onNoneMoreData says otherwise.
                if (isRefresh) {
                    loadingView.setHintMoreData();
                    twinklingRefreshLayout.finishRefreshing();
                } else {
                    twinklingRefreshLayout.finishLoadmore();
                }
                // The progress dialog is shown only before the first load, but dismissing it runs
                // on every completion.
                dismissProgressDialog();
            }

            @Override
            public void onNoneMoreData() {
                loadingView.setHintNoneMoreData();
            }

            @Override
            public void onLoad(Subscriber<PageInfo<VehicleMedia>> subscriber, int pageIndex, int pageSize) {
                // Reads the filter fields at request time, so a change made by a popup applies to
                // the next page requested.
                VehicleDetailsModel.model().vehicleMediaList(vehicleId, vehicleMediaType, startTime, endTime, pageIndex, pageSize, subscriber);
            }
        });
        showProgressDialog();
        // The first load is a refresh, so its results replace the empty adapter.
        presenterBindPageInfo.loadData(true);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.spinner_time_range_view) {
            showTimePickerPopView();
        } else if (viewId == R.id.spinner_media_type_view) {
            showMediaTypePopView();
        }
    }

    private void showTimePickerPopView() {
        // Anchored on the time label. The current times are passed so the labels show the earlier
        // choice.
        new MediaQueryTimePickerPopupWindow(this, timeRange, startTime, endTime, popTimeRangePickerClick);
    }

    private void showMediaTypePopView() {
        // Anchored on the spinners container, so the list drops below the whole filter bar, while
        // mediaType is the header that gets highlighted.
        new MediaQueryFieldPopupWindow(this, MediaQueryFieldPopupWindow.MEDIA_TYPE, mediaType, Arrays.asList(RequestVehicleMediaList.VehicleMediaType.values()), findViewById(R.id.spinners), popClick);
    }

    private SingleDateTimePicker generateDateTimePicker() {
        Calendar instance = Calendar.getInstance();
        SingleDateTimePicker picker = new SingleDateTimePicker(VehicleMediaActivity.this, 3);
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        // Calendar months start at 0, so 1 is added to get the month the picker expects.
        picker.setSelectedItem(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
        return picker;
    }
}
