/*
 * Shows one student's details and training progress per subject, and in bind mode lets the coach
 * bind that student. onCreate reads the Student and the launch type from the intent. init then
 * builds the header and the optional bind footer, and initData attaches the subject list and
 * requests the student's data from the server. On success, setSubjectDatas fills the list and
 * refreshes the stored Student and the info block; on failure, the screen closes. actionStudent
 * and actionForBind build the two kinds of launching intent.
 */
package com.xw.coach.ui.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.event.EventManager;
import com.xw.coach.event.RefreshStudentListEvent;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.student.entity.Student;
import com.xw.coach.ui.student.entity.StudentInfoEntity;
import com.xw.coach.ui.student.entity.StudentListHolder;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.utils.DateTimeUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.zalvino.ui.student.details.entity.PhaseInfo;
import com.zalvino.ui.student.details.entity.StudentInfo;
import com.zalvino.ui.student.details.ui.SubjectOverViewActivity;
import com.zalvino.ui.student.details.ui.adapter.SubjectInfoAdapter;

import java.util.List;

public class StudentInfoActivity extends BaseActivity {

    public static final String EXTRA_DATA = "extra_data";
    public static final String TYPE_FROM = "type_from";
    /**
     * The TYPE_FROM value that adds the bind footer; actionForBind is the helper that sets it.
     */
    public static final String TYPE_BIND = "type_bind";
    public static final String TYPE_NORMAL = "type_normal";

    @BindView(R.id.lay_info)
    View lay_info;
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.lv_data)
    ListView lv_data;

    private Student mStudent;

    private SubjectInfoAdapter mAdapter;

    /**
     * onCreate replaces this default, with null when the intent carries no TYPE_FROM, and null
     * still counts as normal mode because TYPE_BIND.equals(null) is false.
     */
    private String typeFrom = TYPE_NORMAL;

    public static Intent actionStudent(Context mContext, Student bean) {
        return new Intent(mContext, StudentInfoActivity.class).putExtra(EXTRA_DATA, bean);
    }

    public static Intent actionForBind(Context mContext, Student bean) {
        return new Intent(mContext, StudentInfoActivity.class).putExtra(EXTRA_DATA, bean).putExtra(TYPE_FROM, TYPE_BIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before init and initData, which depend on them: init checks
        // typeFrom, and initData calls mStudent.getStuid(), so the intent must carry a Student.
        mStudent = (Student) getIntent().getSerializableExtra(EXTRA_DATA);
        typeFrom = getIntent().getStringExtra(TYPE_FROM);
        init();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_student_info;
    }

    private void init() {
        headerBar.setTitle(getString(R.string.my_student));
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (TYPE_BIND.equals(typeFrom)) {
            // ListView before Android 4.4 only accepts footers added before setAdapter, and init
            // runs before initData sets the adapter.
            View view = View.inflate(this, R.layout.coach_list_footer_bind, null);
            view.findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bind();
                }
            });
            lv_data.addFooterView(view);
        }

        // Hidden until the student data arrives; setSubjectDatas shows it again.
        findViewById(R.id.tv_activation).setVisibility(View.GONE);
    }


    private void initData() {
        mAdapter = new SubjectInfoAdapter(this, mStudent.getStuid());
        lv_data.setAdapter(mAdapter);

        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer view, when present, is clickable too; its item is null and opens nothing.
                PhaseInfo phaseInfo = (PhaseInfo) parent.getItemAtPosition(position);
                if (phaseInfo == null) {
                    return;
                }
                startActivity(SubjectOverViewActivity.actionView(StudentInfoActivity.this, mStudent.getStuid(), phaseInfo));
            }
        });


        // The list starts empty and is filled when this request returns.
        getStudentTrainInfo();

    }


    /**
     * 获取学员信息
     */
    public void getStudentTrainInfo() {
        if (mStudent != null) {
            showLoadingDialog();
            // Both onCompleted and onError dismiss the loading dialog.
            AppModel.model().getStudentInfoByID(mStudent.getStuid(), new ErrorSubscriber<StudentInfoEntity>() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                protected void onError(ApiException ex) {
                    dismissLoadingDialog();
                    AppUtils.showToast(StudentInfoActivity.this, ex.message);
                    // A failed load closes the screen instead of leaving an empty detail view.
                    finish();
                }

                @Override
                public void onNext(StudentInfoEntity studentInfoEntity) {
                    if (studentInfoEntity != null) {
                        setSubjectDatas(studentInfoEntity);
                    }
                }
            });
        }
    }


    /**
     * 科目状态
     */
    private void setSubjectDatas(StudentInfoEntity data) {
        List<PhaseInfo> subjectBeen = data.getSubjectInfoList();
        // Calling clear before addAll replaces the previous subjects, so a repeated load does not
        // duplicate rows.
        mAdapter.clear();
        mAdapter.addAll(subjectBeen);

        // Only ACTIVATED maps to activated; every other status counts as not activated.
        mStudent.isPayed = (data.activateStatus == StudentInfo.ActivateStatus.ACTIVATED ? Student.PayState.ACTIVATED : Student.PayState.NOT_ACTIVATED);
        // A missing train type keeps the license type the Student already had, while the photo and
        // signup time are always overwritten.
        if (data.trainType != null) {
            mStudent.setLicenseType(data.trainType);
        }
        mStudent.setImgUrl(data.photoUrl);
        mStudent.signupTime = DateTimeUtils.getDate(data.createTime);
        findViewById(R.id.tv_activation).setVisibility(View.VISIBLE);
        // The holder is rebuilt from lay_info on each load and fills it from the updated Student.
        StudentListHolder holder = new StudentListHolder(lay_info);
        if (mStudent != null) {
            holder.setData(this, mStudent);
        }
    }


    private void bind() {
        // The dialog is shown before the coach check, so the early return must dismiss it.
        showLoadingDialog();
        Coach coach = CoachInfoPrefs.getInstance().getCoach();
        if (coach == null) {
            dismissLoadingDialog();
            return;
        }
        if (mStudent != null) {
            AppModel.model().bindStudent(coach.id, mStudent.getStuid(), new ErrorSubscriber<String>() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                protected void onError(ApiException ex) {
                    AppUtils.showToast(StudentInfoActivity.this, "绑定失败:" + ex.message);
                    dismissLoadingDialog();
                }

                @Override
                public void onNext(String s) {
                    // Success shows a toast, closes the screen and posts a RefreshStudentListEvent
                    // so that its subscribers can reload.
                    AppUtils.showToast(StudentInfoActivity.this, "绑定成功");
                    finish();
                    EventManager.sendEvent(new RefreshStudentListEvent());
                }
            });
        }
    }

}
