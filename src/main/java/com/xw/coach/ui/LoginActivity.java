/*
 * Login screen: prefills the phone and password from saved login info, lets the login button work
 * only while the input looks complete, and on click sends the credentials to the login call. A
 * successful login stores the credentials and coach data, sets the student-details school path and
 * moves on to the main screen.
 */
package com.xw.coach.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.password.ResetPasswordActivity;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.AppToast;
import com.xw.common.prefs.LoginInfoPrefs;
import com.xw.ext.http.retrofit.api.ProgressSubscriber;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.zalvino.ui.student.details.StudentDetailsModel;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mPhoneEditText;
    @BindView(R.id.et_password)
    EditText mPasswordEditText;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.header_bar)
    HeaderBar headerBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerBar.setTitle("用户登录");
        String name = LoginInfoPrefs.getInstance(this).getUserName();
        String pwd = LoginInfoPrefs.getInstance(this).getPassword();
        mPhoneEditText.setText(name);
        mPasswordEditText.setText(pwd);
        // Run once for the prefilled text, since the watchers added below only react to later
        // edits.
        checkLoginBtnValid();
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginBtnValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginBtnValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Spaces anywhere in the phone number are removed before sending, while the password is
        // only trimmed at its ends.
        String phoneNumber = mPhoneEditText.getText().toString().trim().replaceAll(" ","");
        String password = mPasswordEditText.getText().toString().trim();
        requestLogin(phoneNumber,password);
    }

    private void requestLogin(final String name, final String passwd){
        // Errors only show the exception's message as a toast, leaving this screen open for
        // another attempt.
        AppModel.model().login(name, passwd,new ProgressSubscriber<Coach>(this,"登录中...") {
            @Override
            protected void onError(ApiException ex) {
                AppToast.makeText(LoginActivity.this, ex.message);
            }

            @Override
            public void onNext(Coach coach) {
                // Credentials are saved only after the server accepts them, so the welcome screen
                // can log in automatically next time; finish removes this screen so back does not
                // return to it.
                LoginInfoPrefs.getInstance(LoginActivity.this).saveLoginInfo(name,passwd);
                CoachInfoPrefs.getInstance().saveCoach(coach);
                StudentDetailsModel.setSchoolPath(coach.mainSchoolPath);
                startActivity(MainActivity.actionView(LoginActivity.this));
                finish();
            }
        });
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd(View view) {
        startActivity(new Intent(this,ResetPasswordActivity.class));

    }

    /**
     * The button works only when the phone field holds exactly 11 characters and the password is
     * non-empty. The length is counted on the raw text, spaces included, so a 13-character entry
     * like "138 0000 0000" keeps it disabled. Turning clickable off also stops the OnClick handler
     * from firing.
     */
    private void checkLoginBtnValid(){
        if (mPhoneEditText.getText().length()==11
                && !TextUtils.isEmpty(mPasswordEditText.getText())){
            btnLogin.setBackground(getResources().getDrawable(R.drawable.selector_login_btn));
            btnLogin.setClickable(true);
        }else {
            btnLogin.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_invalid));
            btnLogin.setClickable(false);
        }
    }
}
