/*
 * Shows the signed-in coach's students in a pull-to-refresh list that loads in pages, filters the
 * loaded students locally by the search box, and lets the coach look up a student by phone number
 * to bind. Pull gestures and RefreshStudentListEvent all call requestStudentList, which asks the
 * paging presenter for a page. The presenter's onLoad fetches it through AppModel, and onSuccess
 * converts each StudentEntity into a Student and appends it to mDataList. showSearchResultList
 * then rebuilds mSearchResultList, the list the adapter displays. The presenter exists only when a
 * coach is stored in CoachInfoPrefs, and the event-bus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.xw.coach.ui.student;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.xw.coach.AppModel;
import com.xw.coach.BuildConfig;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.event.EventManager;
import com.xw.coach.event.RefreshStudentListEvent;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.presenter.PresenterBindPageInfo;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.student.adapter.StudentListAdapter;
import com.xw.coach.ui.student.entity.Student;
import com.xw.coach.ui.student.entity.StudentEntity;
import com.xw.coach.ui.student.entity.StudentInfoEntity;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.utils.DateTimeUtils;
import com.xw.lib.custom.view.TwinklingRefreshLayoutLoadingView;
import com.xw.coach.widget.HeaderBar;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class StudentListActivity extends BaseActivity {

    @BindView(R.id.lv_data)
    ListView lv_data;

    @BindView(R.id.header_bar)
    HeaderBar headerBar;

    @BindView(R.id.lay_refresh)
    TwinklingRefreshLayout lay_refresh;

    @BindView(R.id.none_data_hint)
    View view_none_data_hint;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    private StudentListAdapter mStuAdapter;
    /**
     * Stays null when no coach is stored; requestStudentList checks for that.
     */
    private PresenterBindPageInfo<StudentEntity> mPresenter = null;
    /**
     * Starts empty so that contains("") matches every student and the whole list shows until the
     * user types.
     */
    private String mSearchText = "";
    /**
     * Every student loaded so far across all pages, unfiltered; the search filter always reads
     * from here.
     */
    List<Student> mDataList = new ArrayList<>();
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than reassigned, or the adapter would keep showing the old list.
     */
    List<Student> mSearchResultList = new ArrayList<>();
    TwinklingRefreshLayoutLoadingView mLoadingView;
    private BindStudentDialog mBindDialog;

    @OnItemClick(R.id.lv_data)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the filtered list, because the adapter is backed by
        // mSearchResultList.
        Student stu = mStuAdapter.getItem(position);
        startActivity(StudentInfoActivity.actionStudent(this,stu));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_student_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.register(this);
        init();
    }

    private void init(){
        headerBar.setTitle(getString(R.string.my_student));
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentListActivity.this.onBackPressed();
            }
        });

        // Build type check: the bind button is hidden in the "ty" build
        if(!BuildConfig.BUILD_TYPE.equals("ty")){
            headerBar.setRight1Image(R.drawable.icon_bind_stu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mBindDialog is assigned further down in init; this handler reads it only on
                    // a tap, after init has finished.
                    mBindDialog.show();
               }
            });
        }

        // The adapter shares mSearchResultList, so later changes to that list appear after
        // notifyDataSetChanged.
        mStuAdapter = new StudentListAdapter(this,mSearchResultList);
        lv_data.setAdapter(mStuAdapter);
        lay_refresh.setHeaderView(new SinaRefreshView(this));
        mLoadingView = new TwinklingRefreshLayoutLoadingView(this);
        lay_refresh.setBottomView(mLoadingView);
        // Pulling down reloads from the first page and replaces the data; pulling up appends the
        // next page.
        lay_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                requestStudentList(true);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestStudentList(false);
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which resets mSearchText and restores
                // the full list.
                et_search.setText("");
                iv_clear.setVisibility(View.GONE);
            }
        });

        et_search.addTextChangedListener(new EditChangedListener());

        mBindDialog = new BindStudentDialog(this);
        mBindDialog.setOnPositiveListener(new BindStudentDialog.OnPositiveListener() {
            @Override
            public void onPositive(String phone) {
                // An empty number keeps the dialog open and shows a toast. Otherwise the lookup
                // starts and the dialog closes without waiting for the result.
                if(TextUtils.isEmpty(phone)){
                    AppUtils.showToast(StudentListActivity.this,"请输入号码");
                }else{
                    checkStudent(phone);
                    mBindDialog.dismiss();
                }
            }
        });

        // Must run before the first request; without a presenter, requestStudentList only ends the
        // refresh animation.
        initPresenter();
        requestStudentList(true);
    }

    private void initPresenter(){
        // The null guard makes repeated calls create at most one presenter.
        if(mPresenter == null){
            Coach coach = CoachInfoPrefs.getInstance().getCoach();
            if(coach != null){
                // The coach ID is captured once, so later changes to the stored coach do not
                // affect this presenter.
                final long coachID = coach.id;
                mPresenter = new PresenterBindPageInfo<>();
                mPresenter.setLoadDataListener(new PresenterBindPageInfo.OnPresenterLoadListener<StudentEntity>() {
                    @Override
                    public void onSuccess(List<StudentEntity> data, boolean isRefresh) {
                        if(data == null){
                            return;
                        }
                        // A refresh clears both lists before appending, so the first page replaces
                        // old data, while load-more only appends. An empty first page swaps the
                        // list out for the no-data hint.
                        if(isRefresh){
                            mDataList.clear();
                            mSearchResultList.clear();
                            if(data.size() == 0){
                                view_none_data_hint.setVisibility(View.VISIBLE);
                                lay_refresh.setVisibility(View.GONE);
                            }else{
                                view_none_data_hint.setVisibility(View.GONE);
                                lay_refresh.setVisibility(View.VISIBLE);
                            }
                        }
                        List<Student> stus = new ArrayList<>();
                        int size = data.size();
                        for(int i=0;i<size;i++){
                            StudentEntity se = data.get(i);
                            Student s = new Student();
                            s.setStuid(se.studentID);
                            s.setName(se.name);
                            s.setMobile(se.phone);
                            s.setImgUrl(se.photoUrl);
                            // Only ACTIVATED maps to PayState.ACTIVATED; every other
                            // activateStatus value becomes NOT_ACTIVATED.
                            s.isPayed = se.activateStatus == StudentEntity.ActivateStatus.ACTIVATED
                                    ? Student.PayState.ACTIVATED : Student.PayState.NOT_ACTIVATED;
                            s.signupTime = DateTimeUtils.getDate(se.applyDate);
                            s.setLicenseType(se.trainType);
                            stus.add(s);
                        }
                        mDataList.addAll(stus);
                        // Reapplies the current search text so a newly loaded page is filtered
                        // like the rest.
                        showSearchResultList();
                    }

                    @Override
                    public void onFailed(boolean isRefresh) {
                        AppUtils.showToast(StudentListActivity.this,"加载失败，请稍候重试");
                        loadDataFinished(isRefresh);
                    }

                    @Override
                    public void onCompleted(boolean isRefresh) {
                        loadDataFinished(isRefresh);
                    }

                    @Override
                    public void onNoneMoreData() {
                        // The footer keeps this hint until the next refresh resets it in
                        // loadDataFinished.
                        mLoadingView.setHintNoneMoreData();
                    }

                    @Override
                    public void onLoad(Subscriber<PageInfo<StudentEntity>> subscriber, int startIndex, int limit) {
                        // Fetches one page for the captured coach ID at the offset and page size
                        // the presenter supplies.
                        AppModel.model().getStudentList(coachID,"",startIndex,limit,subscriber);
                    }
                });
            }
        }
    }

    /**
     * Ends the animation that matches the request kind. A refresh also resets the footer hint,
     * since a fresh first page may be followed by more pages.
     */
    private void loadDataFinished(boolean isRefresh){
        dismissLoadingDialog();
        if(isRefresh){
            mLoadingView.setHintMoreData();
            lay_refresh.finishRefreshing();
        }else{
            lay_refresh.finishLoadmore();
        }
    }

    /**
     * Shows the loading dialog before the request; loadDataFinished dismisses it. With no coach
     * stored there is no presenter, so nothing is requested and the pull animation is finished.
     */
    private void requestStudentList(boolean isRefresh){
        if(mPresenter == null){
            loadDataFinished(isRefresh);
            return;
        }
        showLoadingDialog();
        mPresenter.loadData(isRefresh);
    }

    /**
     * Rebuilds the visible list from every loaded student with a case-sensitive substring match on
     * name or mobile, skipping null fields. For example, the search text "138" keeps a student
     * whose mobile is 13812345678, even if the name does not match.
     */
    private void showSearchResultList(){
        mSearchResultList.clear();
        for(int i=0; i< mDataList.size();i++){
            Student bean = mDataList.get(i);
            if((bean.getName() != null && bean.getName().contains(mSearchText))
                    || (bean.getMobile() != null && bean.getMobile().contains(mSearchText))){
                mSearchResultList.add(bean);
            }
        }
        // Needed after rebuilding the list in place so the ListView redraws.
        mStuAdapter.notifyDataSetChanged();
    }

    private void checkStudent(String phone){
        // Looks up a student by phone number; a non-null result opens the info screen in bind
        // mode.
        AppModel.model().getStudentInfoByMoble(phone, new ErrorSubscriber<StudentInfoEntity>() {
            @Override
            protected void onError(ApiException ex) {
                AppUtils.showToast(StudentListActivity.this,"获取信息失败:" + ex.code + "," + ex.message);
            }
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }
            @Override
            public void onNext(StudentInfoEntity stu) {
                if(stu != null){
                    nextStep(stu);
                }
            }
        });
    }

    private void nextStep(StudentInfoEntity stu){
        // Only the name, phone and ID are copied into the Student passed to the bind screen.
        Student student = new Student();
        student.setName(stu.name);
        student.setMobile(stu.phone);
        student.setStuid(stu.id);
        startActivity(StudentInfoActivity.actionForBind(this,student));
    }

    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows only while the box holds text.
            if (!"".equals(s.toString())){
                iv_clear.setVisibility(View.VISIBLE);
            }else {
                iv_clear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filtering runs after the change, when the editable holds the final text.
            mSearchText = s.toString();
            showSearchResultList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStudentListEvent(RefreshStudentListEvent refreshStudentListEvent){
        requestStudentList(true);
    }

}
