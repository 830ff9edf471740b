/*
 * Shows one student's data for a single subject phase in three tabs: training days, exam results
 * grouped by date, and exam records. onCreate reads the student id, the phase and a tab-bar flag
 * from the Intent, builds the views, and loads the training data at once. Choosing a radio button
 * switches which container is visible, and the two exam tabs fetch their data again each time they
 * are chosen. Exam results are paged through a PresenterBindPageInfo whose onLoad picks the
 * request by phase and whose pages are regrouped by addExamResults. All three tabs share one "no
 * data" hint view.
 */
package com.zalvino.ui.student.details.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.xw.common.AppToast;
import com.xw.ext.http.retrofit.api.ProgressSubscriber;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.lib.custom.view.BannerView;
import com.xw.lib.custom.view.TwinklingRefreshLayoutLoadingView;
import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.StudentDetailsModel;
import com.zalvino.ui.student.details.entity.ExamRecord;
import com.zalvino.ui.student.details.entity.ExamResult;
import com.zalvino.ui.student.details.entity.Phase;
import com.zalvino.ui.student.details.entity.PhaseInfo;
import com.zalvino.ui.student.details.entity.TrainDayCount;
import com.zalvino.ui.student.details.entity.TrainDayInfo;
import com.zalvino.ui.student.details.ui.adapter.ExamRecordAdapter;
import com.zalvino.ui.student.details.ui.adapter.ExamResultAdapter;
import com.zalvino.ui.student.details.ui.adapter.TrainDayInfoAdapter;
import com.zalvino.ui.student.details.utils.DateTimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SubjectOverViewActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String INTENT_EXTRA_STUID = "intent_extra_stuid";
    private static final String INTENT_EXTRA_SHOW_TABBAR = "intent_extra_show_tabbar";

    private Context mContext;
    private PhaseInfo phaseInfo;
    /**
     * Stays -1 when the Intent has no student id, because onCreate reads the extra with -1 as its
     * default.
     */
    private long stuId = -1;

    private BannerView banner;
    private RadioGroup radioGroup;

    private ListView lv_examRecord;
    private ListView lv_train;
    private ExpandableListView lv_examResult;
    private TrainDayInfoAdapter trainDayInfoAdapter;
    private ExamResultAdapter examResultAdapter;
    private ExamRecordAdapter examRecordAdapter;

    /**
     * Index i of this date list is the heading of group i in mExamResultGroupList; addExamResults
     * keeps the two lists the same length.
     */
    List<String> mExamResultDateList = new ArrayList<>();
    List<List<ExamResult>> mExamResultGroupList = new ArrayList<>();
    private PresenterBindPageInfo<ExamResult> mExamResulPresenter;


    private TwinklingRefreshLayout lay_refresh_exam_result;
    private TwinklingRefreshLayoutLoadingView mExamResultLoadingView;

    private TwinklingRefreshLayout lay_refresh_train;
    private TwinklingRefreshLayoutLoadingView loadingView;
    private TrainHeaderHolder mTrainHeaderHolder;
    private View mTrainHeaderView;
    private View view_none_data_hint;

    private boolean mShowTabBar = true;
    /**
     * 科目概览界面
     */
    public static Intent actionView(Context context, long stuID,PhaseInfo phaseInfo){
        // Leaves out the tab-bar extra, so onCreate falls back to true and the radio group is
        // shown.
        return new Intent(context,SubjectOverViewActivity.class)
                .putExtra(INTENT_EXTRA_STUID,stuID)
                .putExtra(PhaseInfo.KEY,phaseInfo);
    }

    /**
     * 科目概览界面
     * @param showTabBar 是否显示切换Tab
     */
    public static Intent actionView(Context context, long stuID, PhaseInfo phaseInfo,boolean showTabBar){
        // The PhaseInfo extra is read back with getSerializableExtra in onCreate, so PhaseInfo
        // must arrive as a Serializable.
        return new Intent(context,SubjectOverViewActivity.class)
                .putExtra(INTENT_EXTRA_STUID,stuID)
                .putExtra(PhaseInfo.KEY,phaseInfo)
                .putExtra(INTENT_EXTRA_SHOW_TABBAR,showTabBar);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stu_details__activity_subject_overview);
        mContext = this;

        stuId = getIntent().getLongExtra(INTENT_EXTRA_STUID,-1);
        phaseInfo = (PhaseInfo) getIntent().getSerializableExtra(PhaseInfo.KEY);
        // Defaults to true, so callers using the shorter actionView overload get the tab bar.
        mShowTabBar = getIntent().getBooleanExtra(INTENT_EXTRA_SHOW_TABBAR,true);

        // Must run before getTrainDayInfo, which touches the header view and the train adapter
        // that initViews creates.
        initViews();
        getTrainDayInfo();
    }


    private void initViews(){
        initBanner();
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(this);

        if(mShowTabBar){
            radioGroup.setVisibility(View.VISIBLE);
        }else{
            radioGroup.setVisibility(View.GONE);
        }

        lv_examRecord = (ListView) findViewById(R.id.lv_examRecord);
        lv_train = (ListView) findViewById(R.id.lv_train);

        mTrainHeaderView = View.inflate(this,R.layout.stu_details__coach_list_header_train,null);
        mTrainHeaderHolder = new TrainHeaderHolder(mTrainHeaderView);
        // The header is added here, before initTrain calls setAdapter; older Android versions
        // reject addHeaderView once an adapter is set.
        lv_train.addHeaderView(mTrainHeaderView);
        lv_examResult = (ExpandableListView) findViewById(R.id.lv_examResult);

        lay_refresh_train = (TwinklingRefreshLayout) findViewById(R.id.lay_refresh_train);
        lay_refresh_exam_result = (TwinklingRefreshLayout) findViewById(R.id.lay_refresh_exam_result);
        view_none_data_hint = findViewById(R.id.none_data_hint);


        initTrain();
        initExamResult();
        initExamRecord();
    }

    private void initBanner() {
        banner = (BannerView) findViewById(R.id.banner);
        if(phaseInfo != null){
            banner.setTitle(phaseInfo.getPhase().getKMText());
        }
    }

    private void initTrain() {
        trainDayInfoAdapter = new TrainDayInfoAdapter(this,phaseInfo.getPhase());
        lv_train.setAdapter(trainDayInfoAdapter);
        lv_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //去掉头部
                int headerViewsCount = lv_train.getHeaderViewsCount();
                // ListView positions count the header rows, so with one header a tap at position 3
                // opens adapter item 2, and a tap on the header itself (position 0) does nothing.
                if(position >= headerViewsCount){

                    startActivity(SubjectDetailActivity.actionStudent(mContext,
                            phaseInfo,
                            trainDayInfoAdapter.getItem(position-headerViewsCount),stuId));
                }
            }
        });

        loadingView = new TwinklingRefreshLayoutLoadingView(this);
        lay_refresh_train.setHeaderView(new SinaRefreshView(this));
        // The training list is fetched in one call, so only pull-to-refresh is offered and it
        // reruns the full request.
        lay_refresh_train.setEnableLoadmore(false);
        lay_refresh_train.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                getTrainDayInfo();
            }
        });
    }

    private void getTrainDayInfo() {

        // The header stays hidden until a response arrives; after an error it remains hidden
        // because only onNext shows it again.
        mTrainHeaderView.setVisibility(View.GONE);
        //请求数据
        StudentDetailsModel.model().studentSubjectDetail(stuId, phaseInfo.getPhase().getSort(), new ProgressSubscriber<TrainDayCount>(this,"请稍候...") {
            @Override
            protected void onError(ApiException ex) {
                AppToast.makeText(mContext,ex.message);
                // Stops the refresh spinner on failure as well, so a failed pull does not leave
                // the header spinning.
                lay_refresh_train.finishRefreshing();

            }

            @Override
            public void onNext(TrainDayCount trainDayCountInfo) {
                mTrainHeaderView.setVisibility(View.VISIBLE);
                mTrainHeaderHolder.setData(trainDayCountInfo);
                List<TrainDayInfo> list = trainDayCountInfo.trainDayInfoList;
                // Clears the adapter first, so each refresh replaces the rows instead of appending
                // to them.
                trainDayInfoAdapter.clear();
                trainDayInfoAdapter.addAll(list);
                if(list.size() == 0){
                    view_none_data_hint.setVisibility(View.VISIBLE);
                }else{
                    view_none_data_hint.setVisibility(View.GONE);
                }

                lay_refresh_train.finishRefreshing();
            }
        });
    }

    private void initExamResult() {
        lv_examResult.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so groups cannot be collapsed; addExamResults
                // expands every group after each load.
                return true;
            }
        });

        // addExamResults edits the two list fields and then calls notifyDataSetChanged on this
        // adapter.
        examResultAdapter = new ExamResultAdapter(this, mExamResultDateList, mExamResultGroupList, phaseInfo.getPhase());
        lv_examResult.setAdapter(examResultAdapter);

        mExamResultLoadingView = new TwinklingRefreshLayoutLoadingView(this);
        lay_refresh_exam_result = (TwinklingRefreshLayout) findViewById(R.id.lay_refresh_exam_result);
        lay_refresh_exam_result.setHeaderView(new SinaRefreshView(this));
        lay_refresh_exam_result.setBottomView(mExamResultLoadingView);
        lay_refresh_exam_result.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The listener reads mExamResulPresenter when it fires, not when it is registered,
                // so it relies on the presenter being assigned further down before any pull can
                // happen.
                mExamResulPresenter.loadData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                mExamResulPresenter.loadData(false);
            }
        });


        mExamResulPresenter = new PresenterBindPageInfo<>();
        mExamResulPresenter.setLoadDataListener(new PresenterBindPageInfo.OnPresenterLoadListener<ExamResult>() {
            @Override
            public void onSuccess(List<ExamResult> list, boolean isRefresh) {
                addExamResults(list,isRefresh);
            }

            @Override
            public void onError(boolean isRefresh, String errorMsg) {
                AppToast.makeText(mContext,errorMsg);
                // Errors and completions both go through loadtExamResultFinished, so the header or
                // footer spinner stops whichever way the page ends.
                loadtExamResultFinished(isRefresh);
            }

            @Override
            public void onCompleted(boolean isRefresh) {
                loadtExamResultFinished(isRefresh);
            }

            @Override
            public void onNoneMoreData() {
                mExamResultLoadingView.setHintNoneMoreData();
            }

            @Override
            public void onLoad(Subscriber<PageInfo<ExamResult>> subscriber, int pageIndex, int pageSize) {

                // Phases 1 and 4 use getSubjectExamResult14 and phases 2 and 3 use
                // getSubjectExamResult23; for any other phase no request is made.
                if(phaseInfo.getPhase() == Phase.COURSE1 || phaseInfo.getPhase() == Phase.COURSE4){
                    StudentDetailsModel.model().getSubjectExamResult14(stuId,
                            phaseInfo.getPhase(),
                            pageIndex,pageSize,
                           subscriber);
                }else if(phaseInfo.getPhase() == Phase.COURSE2 || phaseInfo.getPhase() == Phase.COURSE3){
                    StudentDetailsModel.model().getSubjectExamResult23(stuId,
                            phaseInfo.getPhase(),
                            pageIndex,pageSize,
                           subscriber);
                }

            }
        });
    }

    /**
     * A refresh reloads from the first page, so the footer hint is reset to "more data" before the
     * header spinner stops; a load-more only stops the footer spinner.
     */
    private void loadtExamResultFinished(boolean isRefresh){
        if(isRefresh){
            mExamResultLoadingView.setHintMoreData();
            lay_refresh_exam_result.finishRefreshing();
        }else{
            lay_refresh_exam_result.finishLoadmore();
        }
    }


    private void initExamRecord() {
        examRecordAdapter = new ExamRecordAdapter(this);
        lv_examRecord.setAdapter(examRecordAdapter);

    }


    private void getExamResult() {
        // Always starts from the first page, so each switch to the tab discards pages loaded
        // earlier.
        mExamResulPresenter.loadData(true);
    }

    private void addExamResults(List<ExamResult> list, boolean isRefresh) {

        if(isRefresh){
            mExamResultGroupList.clear();
            mExamResultDateList.clear();
            // The hint is only updated on a refresh; an empty load-more page leaves it as it was.
            if(list.size() == 0){
                view_none_data_hint.setVisibility(View.VISIBLE);
            }else{
                view_none_data_hint.setVisibility(View.GONE);
            }
        }

        // Results are grouped by the calendar date of endTime, in list order, so the list must
        // already be sorted by date. A date that comes back after another date opens a second
        // group with the same heading. On a load-more page, items with the date of the last group
        // already shown join that group.
        List<ExamResult> listItem = new ArrayList<>();
        // Starts blank, meaning no group is open yet, so the first date seen opens a group without
        // closing an empty one.
        String curDateTimeStr = "";
        if(!isRefresh && !mExamResultGroupList.isEmpty()){
            // The last group is taken out and its date kept, so same-date items from the new page
            // join it; the group is added back at the end, which keeps it at the same index as its
            // date. Example: groups [[a1,a2],[b1]] with dates [A,B], then a page with b2 and c1,
            // gives [[a1,a2],[b1,b2],[c1]] with dates [A,B,C].
            listItem = mExamResultGroupList.remove(mExamResultGroupList.size() - 1);
            curDateTimeStr = mExamResultDateList.get(mExamResultDateList.size() - 1);
        }
        for(ExamResult e: list){
            String date = DateTimeUtils.getDate(e.endTime);
            if(!curDateTimeStr.equals(date)){
                if(!"".equals(curDateTimeStr)){
                    mExamResultGroupList.add(listItem);
                    listItem = new ArrayList<>();
                }
                curDateTimeStr = date;
                mExamResultDateList.add(curDateTimeStr);
            }
            listItem.add(e);
        }
        // Adds the group still being filled; an empty page on a refresh leaves both lists empty.
        if(!listItem.isEmpty()){
            mExamResultGroupList.add(listItem);
        }
        examResultAdapter.notifyDataSetChanged();

        for (int i=0; i<mExamResultDateList.size(); i++){
            // Expands every group each time, including ones already expanded, so groups added by a
            // load-more open as well.
            lv_examResult.expandGroup(i);
        }
    }

    /**
     * Every switch to the exam record tab asks again; the "no data" hint shows when there are none.
     */
    private void getExamRecord(){
        StudentDetailsModel.model().getExamRecord(stuId, phaseInfo.getPhase(), new ProgressSubscriber<List<ExamRecord>>(this,"请稍候...") {
            @Override
            protected void onError(ApiException ex) {
                // On failure only a toast appears; the hint stays hidden because clickExamRecord
                // hid it just before the request.
                AppToast.makeText(mContext,ex.message);
            }

            @Override
            public void onNext(List<ExamRecord> list) {
                addExamRecords(list);
                view_none_data_hint.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
    private void addExamRecords(List<ExamRecord> list){
        // Replaces the rows instead of appending to them, matching the reload on every tab switch.
        examRecordAdapter.clear();
        examRecordAdapter.addAll(list);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id that matches none of the three buttons changes nothing.
        if(checkedId == R.id.rb_train){
            clickTrain();
        }else if(checkedId == R.id.rb_examResult){
            clickExamResult();
        }else if(checkedId == R.id.rb_examRecord){
            clickExamRecord();
        }
    }

    private void clickTrain() {
        // The training tab does not fetch again; it keeps the data from onCreate or the last pull.
        // The shared hint is hidden first so one left by another tab does not linger.
        view_none_data_hint.setVisibility(View.GONE);
        lay_refresh_train.setVisibility(View.VISIBLE);
        lay_refresh_exam_result.setVisibility(View.GONE);
        lv_examRecord.setVisibility(View.GONE);
    }

    private void clickExamResult() {
        view_none_data_hint.setVisibility(View.GONE);
        lay_refresh_train.setVisibility(View.GONE);
        lay_refresh_exam_result.setVisibility(View.VISIBLE);
        lv_examRecord.setVisibility(View.GONE);
        // Shows the container first, then starts a refresh; a "no data" hint is shown again only
        // when the first page comes back empty.
        getExamResult();
    }

    private void clickExamRecord() {
        view_none_data_hint.setVisibility(View.GONE);
        lay_refresh_train.setVisibility(View.GONE);
        lay_refresh_exam_result.setVisibility(View.GONE);
        lv_examRecord.setVisibility(View.VISIBLE);
        getExamRecord();
    }

    /**
     * A non-static inner class, because setData reads the activity's phaseInfo to choose which
     * pair of counts to show.
     */
    public class TrainHeaderHolder{
        TextView tv_class1_name,tv_class2_name,tv_class1_value,tv_class2_value,tv_hour_total;
        public TrainHeaderHolder(View rootView){
            tv_class1_name = (TextView) rootView.findViewById(R.id.tv_class_name1);
            tv_class2_name = (TextView) rootView.findViewById(R.id.tv_class_name2);
            tv_class1_value = (TextView) rootView.findViewById(R.id.tv_class_value1);
            tv_class2_value = (TextView) rootView.findViewById(R.id.tv_class_value2);
            tv_hour_total = (TextView) rootView.findViewById(R.id.tv_hour_total);
        }

        public void setData(TrainDayCount trainDayCount){
            if(trainDayCount != null){
                // Two decimal places with a fixed unit suffix; 12.5 is shown as "12.50学时" and 3 as
                // "3.00学时".
                DecimalFormat df = new DecimalFormat("0.00学时");
                tv_hour_total.setText(df.format(trainDayCount.count.totalTime));
                // Phases 1 and 4 show classTime and remoteTime, phases 2 and 3 show realTime and
                // simuTime; any other phase leaves the two rows with their earlier text while the
                // total is still updated.
                switch (phaseInfo.getPhase()){
                    case COURSE1:
                    case COURSE4:
                        tv_class1_name.setText("课堂:");
                        tv_class1_value.setText(df.format(trainDayCount.count.classTime));

                        tv_class2_name.setText("远程:");
                        tv_class2_value.setText(df.format(trainDayCount.count.remoteTime));
                        break;
                    case COURSE2:
                    case COURSE3:
                        tv_class1_name.setText("实车:");
                        tv_class1_value.setText(df.format(trainDayCount.count.realTime));

                        tv_class2_name.setText("模拟:");
                        tv_class2_value.setText(df.format(trainDayCount.count.simuTime));
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
