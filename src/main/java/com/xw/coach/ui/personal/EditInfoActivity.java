/*
 * Lets the coach edit either the personal slogan or the personal brief in one text field, choosing
 * the mode from an intent extra. The factory methods build the launching intent, and onCreate
 * reads the mode and the cached coach. initView then sets the title, the character limit, the
 * starting text and the remaining-count label. Typing updates the count through afterTextChanged.
 * Save sends the text to the server and, on success, writes it into the cached coach, posts
 * UpdateUserInfoEvent and closes the screen.
 */
package com.xw.coach.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.event.UpdateUserInfoEvent;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import org.greenrobot.eventbus.EventBus;

public class EditInfoActivity extends BaseActivity implements TextWatcher {
    /**
     * Extra key carrying the edit mode; 1 means slogan, 2 means brief.
     */
    public static String FROM_TYPE = "from_type";
    private static int FROM_ADVERTISEMENT = 1;
    private static int FROM_INTRODUCTION = 2;
    /**
     * Static, so it is shared by every instance; onCreate overwrites it from the intent extra, and
     * that value drives each screen.
     */
    private static int mFromType = FROM_ADVERTISEMENT;

    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_total)
    TextView tvToal;

    /**
     * Maximum lengths enforced by the input filter and used as the base of the remaining-count
     * label.
     */
    private int advertisement_total = 20;
    private int introduction_total = 40;
    private Coach coachInfo;


    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_edit_info;
    }

    /**
     * Both factories set the static mode and also put the same value in the extra.
     */
    public static Intent actionForAdvertisement(Context context) {
        mFromType = FROM_ADVERTISEMENT;
        return new Intent(context, EditInfoActivity.class).putExtra(FROM_TYPE, mFromType);
    }

    public static Intent actionForIntroduction(Context context) {
        mFromType = FROM_INTRODUCTION;
        return new Intent(context, EditInfoActivity.class).putExtra(FROM_TYPE, mFromType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to slogan mode.
        mFromType = getIntent().getIntExtra(FROM_TYPE, FROM_ADVERTISEMENT);
        coachInfo = CoachInfoPrefs.getInstance().getCoach();
        initView();
    }

    private void initView() {
        if (mFromType == FROM_ADVERTISEMENT) {
            headerBar.setTitle("个人宣传语");
            tvToal.setText(advertisement_total + "");
            // The filter is installed before the starting text is set, and the label is then
            // recomputed from the text actually shown; a 5-character slogan leaves 20 - 5 = 15.
            et_content.setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(advertisement_total)}
            );
            // A null coach gives an empty field.
            et_content.setText(coachInfo != null ? coachInfo.slogan : null);
            tvToal.setText((advertisement_total - et_content.getText().length()) + "");
        } else {
            headerBar.setTitle("个人简介");
            tvToal.setText(introduction_total + "");
            et_content.setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(introduction_total)}
            );
            et_content.setText(coachInfo != null ? coachInfo.brief : null);
            tvToal.setText((introduction_total - et_content.getText().length()) + "");
        }

        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        headerBar.setRight1Text("保存");
        headerBar.setOnClickRight1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextStep();
            }
        });

        // The watcher is registered only after the starting text is set, so afterTextChanged fires
        // only for later edits.
        et_content.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Recomputes the remaining characters on each edit from the active mode's limit.
        if (mFromType == FROM_ADVERTISEMENT) {
            tvToal.setText((advertisement_total - editable.length()) + "");
        } else {
            tvToal.setText((introduction_total - editable.length()) + "");
        }
    }

    private void nextStep() {
        String content = et_content.getText().toString();
        // Empty input is rejected with a toast before any request is sent.
        if (content == null || content.equals("")) {
            AppUtils.showToast(this, "请输入内容");
            return;
        }
        if (mFromType == FROM_ADVERTISEMENT) {
            addAdvertisement(content);
        } else {
            addIntroduction(content);
        }
    }

    private void addAdvertisement(final String content) {
        // Uses the coach cached in onCreate; with no coach, Save does nothing.
        if (coachInfo != null) {
            showLoadingDialog();
            AppModel.model().modifySlogan(content, new ErrorSubscriber<String>() {
                @Override
                protected void onError(ApiException ex) {
                    dismissLoadingDialog();
                    AppUtils.showToast(EditInfoActivity.this, ex.message);
                }

                @Override
                public void onCompleted() {
                    // onError and onCompleted both dismiss the loading dialog, covering both
                    // failure and a normal end.
                    dismissLoadingDialog();
                }

                @Override
                public void onNext(String s) {
                    // The local copy is updated and persisted only after the server accepts the
                    // change; then listeners are told through the event bus and the screen closes.
                    coachInfo.slogan = content;
                    CoachInfoPrefs.getInstance().saveCoach(coachInfo);
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                    finish();
                }
            });
        }
    }


    private void addIntroduction(final String content) {
        // Reads the coach afresh from prefs instead of using the cached field, and likewise skips
        // the request when none is stored.
        final Coach coach = CoachInfoPrefs.getInstance().getCoach();
        if (coach != null) {
            showLoadingDialog();
            AppModel.model().modifyBrief(content, new ErrorSubscriber<String>() {
                @Override
                protected void onError(ApiException ex) {
                    dismissLoadingDialog();
                    AppUtils.showToast(EditInfoActivity.this, ex.message);
                }

                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                public void onNext(String s) {
                    coach.brief = content;
                    CoachInfoPrefs.getInstance().saveCoach(coach);
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                    finish();
                }
            });
        }
    }
}
