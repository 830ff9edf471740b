/*
 * Shows an evaluation screen for one training session. It reads a TrainInfo2 from the launching
 * intent, shows the session start time with its length in hours and minutes, shows the training
 * area name, and takes typed feedback. init runs after super.onCreate and works on the bound
 * views. The confirm button, wired through its binding class, refuses empty input.
 */
package com.xw.coach.ui.student;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.R;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.student.entity.TrainInfo2;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.utils.ViewUtils;
import com.xw.coach.widget.HeaderBar;

public class EvaluateStudentActivity extends BaseActivity {
    @BindView(R.id.header_bar)
    HeaderBar headerBar; // 标题

    @BindView(R.id.tv_book_time)
    TextView tv_book_time;
    @BindView(R.id.tv_train_address)
    TextView tv_train_address;
    @BindView(R.id.et_evaluate)
    EditText et_evaluate;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    TrainInfo2 info;
    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_evaluate_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        headerBar.setTitle(getString(R.string.coach_evaluate));
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without the TrainInfo2 extra, both text views keep their layout defaults.
        info = (TrainInfo2) getIntent().getSerializableExtra(TrainInfo2.KEY);
        if (info != null) {
            ViewUtils.setTextOrEmpty(tv_book_time, info.getTimeStart());
            // Appended after the start time in parentheses; for example, a count of 135 adds 2
            // hours and 15 minutes.
            tv_book_time.append("(" + getFormatHour(info.getCount()) + ")");
            // Both the coach and its training area are checked, so a session missing either one
            // leaves the address text unchanged.
            if (info.getCoach() != null && info.getCoach().getTrainArea() != null) {
                ViewUtils.setTextOrEmpty(tv_train_address, info.getCoach().getTrainArea().getName());
            }
        }
    }

    // Formats a count of minutes as hours and minutes
    private String getFormatHour(float count) {
        // The cast applies to count before the division, so the fraction is dropped and integer
        // division follows: 135.7 becomes 135, which gives 2 hours and 15 minutes.
        int hour = (int) count / 60;
        int min = (int) count % 60;
        return hour + "小时" + min + "分";
    }


    @OnClick({R.id.btn_confirm})
    void confirmEvaluate() {
        String evaluate = et_evaluate.getText().toString();
        // This is only a length check, so text made of spaces passes.
        if (TextUtils.isEmpty(evaluate)) {
            AppUtils.showToast(this, "请输入评价内容");
        } else {
            showLoadingDialog();
        }

    }
}
