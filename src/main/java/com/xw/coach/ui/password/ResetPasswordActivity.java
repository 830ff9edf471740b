/*
 * Screen for resetting a forgotten password using a phone number and an SMS code. getSMSCode asks
 * the server for a code and, once the request completes, starts a countdown that keeps the request
 * button disabled. resetPassword checks all four inputs and sends the phone number, new password
 * and code together, then closes the screen on success. The countdown timer is shared by these
 * methods and is cancelled in onDestroy.
 */
package com.xw.coach.ui.password;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.api.data.ResponseVerifyCode;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    @BindView(R.id.et_phoneNum)
    EditText mPhoneNumEditText;
    @BindView(R.id.et_code)
    EditText mCodeEditText;
    @BindView(R.id.et_new_password1)
    EditText mNewPsw1EditText;
    @BindView(R.id.et_new_password2)
    EditText mNewPsw2EditText;

    /**
     * In seconds. The same value is sent to the server as the code's lifetime and sets the length
     * of the button countdown.
     */
    private static final int VERIFY_CODE_EXPIRE_TIME = 60;

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerBar.setTitle("重置密码");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Both new-password fields share the same 12-character limit. resetPassword enforces the
        // minimum of 6.
        InputFilter[] newPwdFilter = new InputFilter[]{new InputFilter.LengthFilter(12), new RegexInputFilter
                ("[0-9]")};
        mNewPsw1EditText.setFilters(newPwdFilter);
        mNewPsw2EditText.setFilters(newPwdFilter);
    }

    @OnClick(R.id.btn_get_code)
    void getSMSCode() {
        String phoneNum = mPhoneNumEditText.getText().toString();
        // Only the length is checked. Any 11-character input is accepted and sent.
        if (phoneNum.length() == 11) {
            AppModel.model().sendVerifyCode(phoneNum, VERIFY_CODE_EXPIRE_TIME,
                    new ErrorSubscriber<ResponseVerifyCode>() {
                        @Override
                        protected void onError(ApiException ex) {
                            // Error code 1000 gets its own message about requesting codes too
                            // often. Any other error shows the server's message.
                            if (ex.code == 1000) {
                                AppUtils.showToast(ResetPasswordActivity.this,
                                        "验证码发送过频繁，请稍后再试。");
                            } else {
                                AppUtils.showToast(ResetPasswordActivity.this,
                                        "获取验证码失败：" + ex.message);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // The countdown starts only when the request completes. A failed
                            // request leaves the button usable so the user can retry at once.
                            mCountDownTimer.start();
                        }

                        @Override
                        public void onNext(ResponseVerifyCode response) {

                        }
                    });
        } else {
            AppUtils.showToast(ResetPasswordActivity.this, "请输入正确的手机号码");
        }
    }

    @OnClick(R.id.btn_ok)
    void resetPassword() {
        String phoneNum = mPhoneNumEditText.getText().toString();
        String code = mCodeEditText.getText().toString();
        String newPassword1 = mNewPsw1EditText.getText().toString();
        String newPassword2 = mNewPsw2EditText.getText().toString();

        // Checks run in order and only the first failure is shown. The code is only checked for
        // being non-empty; the server validates it.
        if (phoneNum.length() != 11) {
            AppUtils.showToast(ResetPasswordActivity.this, "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(ResetPasswordActivity.this, "请输入验证码");
        } else if (newPassword1.length() < 6) {
            AppUtils.showToast(ResetPasswordActivity.this, "密码至少为6位");
        } else if (!newPassword1.equals(newPassword2)) {
            AppUtils.showToast(ResetPasswordActivity.this, "两次输入的密码不一致");
        } else {
            // Arguments go in the order phone, new password, then code. This request shows no
            // loading dialog, unlike the change-password screen.
            AppModel.model().resetPassword(phoneNum, newPassword1, code, new ErrorSubscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                protected void onError(ApiException ex) {
                    AppUtils.showToast(ResetPasswordActivity.this, ex.message);
                }

                @Override
                public void onNext(String s) {
                    AppUtils.showToast(ResetPasswordActivity.this, "重置密码成功");
                    // Closing the screen returns to whichever screen opened it.
                    finish();
                }
            });
        }
    }

    /**
     * Total time is 60 × 1000 + 500 = 60500 ms with a tick every 1000 ms. The extra 500 ms makes
     * the first tick, at about 60500 ms remaining, show 60500 / 1000 = 60s rather than 59s.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(VERIFY_CODE_EXPIRE_TIME * 1000 + 500, 1000) {
        public void onTick(long millisUntilFinished) {
            btnGetCode.setText("(" + (millisUntilFinished / 1000) + "s)重新获取");
            // The button is disabled again on each tick, so it stays disabled for the whole
            // countdown.
            btnGetCode.setEnabled(false);
            btnGetCode.setTextColor(getResources().getColor(R.color.gray_99));
        }

        // When the countdown ends, the button's original label, colour and clickability come back.
        public void onFinish() {
            btnGetCode.setText("获取验证码");
            btnGetCode.setEnabled(true);
            btnGetCode.setTextColor(getResources().getColor(R.color.white));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching btnGetCode after the activity is destroyed.
        mCountDownTimer.cancel();
    }
}
