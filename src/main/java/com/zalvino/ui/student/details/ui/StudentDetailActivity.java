/*
 * Shows one student's details. The student id arrives as an Intent string extra, the student's
 * info is requested behind a progress subscriber, and on success a header holder and a list of
 * per-phase entries are filled. Tapping an entry opens SubjectOverViewActivity for that student
 * and phase. The id string is parsed with Long.parseLong in several places, so it must be present
 * and numeric or a NumberFormatException is thrown.
 */
package com.zalvino.ui.student.details.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xw.common.AppToast;
import com.xw.ext.http.retrofit.api.ProgressSubscriber;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.lib.custom.view.BannerView;
import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.StudentDetailsModel;
import com.zalvino.ui.student.details.entity.PhaseInfo;
import com.zalvino.ui.student.details.entity.StudentInfo;
import com.zalvino.ui.student.details.entity.StudentInfoHolder;
import com.zalvino.ui.student.details.ui.adapter.SubjectInfoAdapter;

import java.util.List;

public class StudentDetailActivity extends BaseActivity {
    public static final String EXTRA_DATA_STUDENT_ID = "EXTRA_DATA_STUDENT_ID";
    public static final String EXTRA_DATA_TITLE = "EXTRA_DATA_TITLE";

    private Context mContext;
    private BannerView bv_banner;
    private String mTitle = "";
    private View lay_info;
    private StudentInfoHolder mStudentInfoHolder;
    private String mStudentId;
    private ListView lv_data;
    private SubjectInfoAdapter mAdapter;

    /**
     * Sets only the student id; without EXTRA_DATA_TITLE, initViews leaves the banner title
     * untouched.
     */
    public static Intent actionStudent(Context context, String stuId) {
        return new Intent(context, StudentDetailActivity.class)
                .putExtra(EXTRA_DATA_STUDENT_ID, stuId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_details__activity_student_detail);

        mContext = this;
        mStudentId = getIntent().getStringExtra(EXTRA_DATA_STUDENT_ID);
        // getStringExtra returns null when the title extra is absent, replacing the empty default;
        // TextUtils.isEmpty in initViews treats that null as empty.
        mTitle = getIntent().getStringExtra(EXTRA_DATA_TITLE);
        initViews();
    }

    private void initViews() {
        bv_banner = (BannerView) findViewById(R.id.banner);
        if (!TextUtils.isEmpty(mTitle)) {
            bv_banner.setTitle(mTitle);
        }

        lay_info = findViewById(R.id.lay_info);
        // The holder is created before the request starts, so it exists by the time onNext fills
        // it.
        mStudentInfoHolder = new StudentInfoHolder(lay_info);
        lv_data = (ListView) findViewById(R.id.lv_data);
        // Parsed here before any request, so a missing or non-numeric id stops onCreate before the
        // network call.
        mAdapter = new SubjectInfoAdapter(this, Long.parseLong(mStudentId));
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the adapter's items being PhaseInfo, as added in setSubjectDatas; the
                // id is parsed again on every tap.
                PhaseInfo phaseInfo = (PhaseInfo) parent.getItemAtPosition(position);
                startActivity(SubjectOverViewActivity.actionView(mContext,
                        Long.parseLong(mStudentId),
                        phaseInfo));
            }
        });

        // 请求学员信息
        getSubjectInfo(Long.parseLong(mStudentId));
    }

    /**
     * Public and repeatable: each call issues a new request, and a successful result replaces the
     * list through setSubjectDatas.
     */
    public void getSubjectInfo(long studentId) {
        StudentDetailsModel.model().getStudentInfo(studentId,
                new ProgressSubscriber<StudentInfo>(this, getResources().getString(R.string.network_hint_waiting)) {

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure only a toast appears, and the list and header keep whatever
                        // they showed before.
                        AppToast.makeText(mContext, ex.message);
                    }

                    @Override
                    public void onNext(StudentInfo studentInfo) {
                        // A null result leaves the screen unchanged.
                        if (studentInfo != null) {
                            setSubjectDatas(studentInfo);
                        }
                    }
                });
    }

    private void setSubjectDatas(StudentInfo studentInfo) {
        List<PhaseInfo> subjectBeen = studentInfo.getSubjectInfoList();
        // Clearing first makes a repeated request replace the phase list rather than append to it.
        mAdapter.clear();
        mAdapter.addAll(subjectBeen);
        mStudentInfoHolder.setData(this, studentInfo);
    }
}
