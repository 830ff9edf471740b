/*
 * Lists one day's training records for a student in one phase. The caller passes the phase, the
 * day summary and the student id as extras, and the header is filled from the day summary. A
 * PresenterBindPageInfo drives paging; its listener turns each page request into a query limited
 * to that day and updates the list, the pull layout and the empty-data hint. In phases COURSE2 and
 * COURSE3, record rows get a trajectory handler that opens TrainTrajectoryActivity. onCreate reads
 * the extras, then runs initViews, then configurePresenter, whose first refresh fills the adapter
 * and layout built in initViews.
 */
package com.zalvino.ui.student.details.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.xw.common.AppToast;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.lib.custom.view.TwinklingRefreshLayoutLoadingView;
import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.StudentDetailsModel;
import com.zalvino.ui.student.details.entity.Phase;
import com.zalvino.ui.student.details.entity.PhaseInfo;
import com.zalvino.ui.student.details.entity.TrainDayInfo;
import com.zalvino.ui.student.details.entity.TrainDayInfoHolder;
import com.zalvino.ui.student.details.entity.TrainInfo;
import com.zalvino.ui.student.details.ui.adapter.SubjectDetailAdapter;
import com.zalvino.ui.student.details.utils.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

public class SubjectDetailActivity extends BaseActivity {

    /**
     * Key for the student id stored as a long; the trajectory screen receives the same id under
     * StudentDetailActivity's id key instead.
     */
    public static final String EXTRA_DATA = "extra_data";
    private View lay_info;
    private TrainDayInfo dayInfo;
    private Context mContext;
    private ListView lv_data;
    private SubjectDetailAdapter mAdapter;
    private TwinklingRefreshLayout lay_refresh;
    private View view_none_data_hint;
    private PresenterBindPageInfo<TrainInfo> presenter;
    private TwinklingRefreshLayoutLoadingView loadingView;
    private PhaseInfo phaseInfo;
    /**
     * -1 marks a missing id, the same fallback that getLongExtra uses in onCreate.
     */
    private long stuId = -1;

    /**
     * The phase and day summary are read back with getSerializableExtra; the day summary's simple
     * class name is its key.
     */
    public static Intent actionStudent(Context context, PhaseInfo phaseInfo, TrainDayInfo dayInfo, long stuId) {
        return new Intent(context, SubjectDetailActivity.class)
                .putExtra(PhaseInfo.KEY, phaseInfo)
                .putExtra(TrainDayInfo.class.getSimpleName(), dayInfo)
                .putExtra(EXTRA_DATA, stuId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_details__activity_subiect_detail);

        mContext = this;
        // Extras are read before initViews, because hasTrajectory and the header need phaseInfo
        // and dayInfo.
        phaseInfo = (PhaseInfo) getIntent().getSerializableExtra(PhaseInfo.KEY);
        stuId = getIntent().getLongExtra(EXTRA_DATA, -1L);
        dayInfo = (TrainDayInfo) getIntent().getSerializableExtra(TrainDayInfo.class.getSimpleName());
        initViews();

        configurePresenter();
    }

    private void initViews() {
        lv_data = (ListView) findViewById(R.id.lv_data);
        // hasTrajectory is evaluated once, so the adapter's trajectory mode is fixed for this
        // screen's life.
        mAdapter = new SubjectDetailAdapter(this, hasTrajectory(), phaseInfo);
        mAdapter.setOnButtonClickListener(onTrajectoryClickListener);
        lv_data.setAdapter(mAdapter);

        loadingView = new TwinklingRefreshLayoutLoadingView(this);

        view_none_data_hint = findViewById(R.id.none_data_hint);
        lay_refresh = (TwinklingRefreshLayout) findViewById(R.id.lay_refresh);
        lay_refresh.setHeaderView(new SinaRefreshView(this));
        // The footer view is kept in loadingView so the listener can switch its more-data and
        // no-more-data hints.
        lay_refresh.setBottomView(loadingView);

        // Pull-down restarts at page 1 and pull-up asks the presenter for the next page; presenter
        // is only set in configurePresenter, which runs right after initViews.
        lay_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                presenter.loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                presenter.loadData(false);
            }
        });


        lay_info = findViewById(R.id.lay_info);
        TrainDayInfoHolder headerHolder = new TrainDayInfoHolder(lay_info);
        // Requires the PhaseInfo extra, since getPhase is called on it; a null dayInfo only leaves
        // the header empty, because setData returns early.
        headerHolder.setData(dayInfo, phaseInfo.getPhase());
    }

    private void configurePresenter() {
        // The default constructor gives page size 10 from page 1; the listener is set before the
        // first loadData(true) below, which performs the initial load.
        presenter = new PresenterBindPageInfo<TrainInfo>();

        // 设置监听
        presenter.setLoadDataListener(new PresenterBindPageInfo.OnPresenterLoadListener<TrainInfo>() {
            @Override
            public void onSuccess(List<TrainInfo> data, boolean isRefresh) {

                // A refresh replaces the rows and shows either the list or the empty-data hint; a
                // load-more only appends, so an empty later page changes nothing on screen.
                if (isRefresh) {
                    mAdapter.clear();
                    mAdapter.addAll(data);
                    if (data.size() == 0) {
                        lay_refresh.setVisibility(View.GONE);
                        view_none_data_hint.setVisibility(View.VISIBLE);
                    } else {
                        lay_refresh.setVisibility(View.VISIBLE);
                        view_none_data_hint.setVisibility(View.GONE);
                    }
                } else {
                    mAdapter.addAll(data);
                }

            }

            @Override
            public void onError(boolean isRefresh, String errorMsg) {
                // Ends whichever gesture was running so the header or footer stops loading; a
                // failed refresh also resets the bottom hint to more data.
                AppToast.makeText(mContext, errorMsg);
                // 加载失败，刷新失败，加载更多失败
                if (isRefresh) {
                    loadingView.setHintMoreData();
                    lay_refresh.finishRefreshing();
                } else {
                    lay_refresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted(boolean isRefresh) {
                if (isRefresh) {

                    // This reset runs before the presenter's onNoneMoreData, which switches the
                    // hint back when the last page is reached, e.g. a one-page result.
                    loadingView.setHintMoreData();

                    lay_refresh.finishRefreshing();
                } else {
                    lay_refresh.finishLoadmore();

                }
            }

            @Override
            public void onNoneMoreData() {
                loadingView.setHintNoneMoreData();
            }

            @Override
            public void onLoad(Subscriber<PageInfo<TrainInfo>> subscriber, int pageIndex, int pageSize) {

                // Locale.CHINA fixes the parse rules regardless of the device locale; countDate
                // must match this full date-and-time pattern.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                long currTime = 0;
                try {
                    // A ParseException is swallowed and leaves currTime at 0, so the query range
                    // is then derived from 0 instead of the record's day.
                    currTime = simpleDateFormat.parse(dayInfo.countDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The two helpers turn the parsed moment into the start and end passed to the
                // query as its time range.
                long dayBeginTime = DateTimeUtils.getDayBeginTimeMS(currTime);
                long dayEndTime = DateTimeUtils.getDayEndTimeMS(currTime);
                // The phase is sent as its sort value, with the presenter's page position and
                // size, and the result goes to the presenter's subscriber.
                StudentDetailsModel.model().studentSubjectTrain(
                        stuId,
                        phaseInfo.getPhase().getSort(), pageIndex, pageSize
                        , dayBeginTime, dayEndTime, subscriber);
            }

        });

        // 主动加载
        presenter.loadData(true);
    }

    /**
     * True only for COURSE2 and COURSE3; a null phaseInfo gives false rather than throwing.
     */
    private boolean hasTrajectory() {
        return (phaseInfo != null)
                && (phaseInfo.getPhase() == Phase.COURSE2
                || phaseInfo.getPhase() == Phase.COURSE3);
    }

    /**
     * Reads the record from the clicked view's tag; if the tag is not a TrainInfo, the trajectory
     * screen opens without TrainInfo.KEY.
     */
    View.OnClickListener onTrajectoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();

            Intent intent = new Intent(SubjectDetailActivity.this, TrainTrajectoryActivity.class);
            if (tag instanceof TrainInfo) {
                intent.putExtra(TrainInfo.KEY, (TrainInfo) tag);
            }
            intent.putExtra(PhaseInfo.KEY, phaseInfo);
            // stuId is a long, so the receiver must read it with getLongExtra, although
            // StudentDetailActivity stores a string under this key.
            intent.putExtra(StudentDetailActivity.EXTRA_DATA_STUDENT_ID, stuId);
            startActivity(intent);
        }
    };
}
