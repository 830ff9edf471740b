/*
 * Screen where a logged-in coach changes their password. The user types the old password and the
 * new one twice, and changePassword checks these locally before sending them to AppModel. A
 * loading dialog covers the request. On success the saved password is cleared and the user is sent
 * back to the login screen, so they must sign in again with the new password.
 */
package com.xw.coach.ui.password;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.prefs.LoginInfoPrefs;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.header_bar)
    HeaderBar headerBar;


    @BindView(R.id.et_old_password)
    EditText mOldPswEditText;
    @BindView(R.id.et_new_password1)
    EditText mNewPsw1EditText;
    @BindView(R.id.et_new_password2)
    EditText mNewPsw2EditText;

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both new-password fields share one filter array, so they get the same limits. The length
        // filter caps input at 12 characters, and with the minimum of 6 checked in changePassword
        // this gives an allowed length of 6 to 12. The old-password field gets no filter.
        InputFilter[] newPwdFilter = new InputFilter[]{new InputFilter.LengthFilter(12), new RegexInputFilter
                ("[0-9]")};
        mNewPsw1EditText.setFilters(newPwdFilter);
        mNewPsw2EditText.setFilters(newPwdFilter);

        headerBar.setTitle("修改密码");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_ok)
    void changePassword() {
        String oldPassword = mOldPswEditText.getText().toString();
        String newPassword1 = mNewPsw1EditText.getText().toString();
        String newPassword2 = mNewPsw2EditText.getText().toString();
        // Checks run in order and only the first failure is shown. For example, "12345" typed
        // twice fails the length check before the match check is reached.
        if (TextUtils.isEmpty(oldPassword)) {
            AppUtils.showToast(ChangePasswordActivity.this, "请输入旧密码");
        } else if (newPassword1.length() < 6) {
            AppUtils.showToast(ChangePasswordActivity.this, "密码至少为6位");
        } else if (!newPassword1.equals(newPassword2)) {
            AppUtils.showToast(ChangePasswordActivity.this, "两次输入的密码不一致");
        } else {
            // The account name comes from the stored login info and not from a field on this
            // screen.
            String userName = LoginInfoPrefs.getInstance(ChangePasswordActivity.this).getUserName();
            // The dialog is closed in onCompleted or onError, whichever ends the request.
            showLoadingDialog();
            AppModel.model().changePassword(userName, oldPassword, newPassword1, new ErrorSubscriber<String>() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                protected void onError(ApiException ex) {
                    dismissLoadingDialog();
                    AppUtils.showToast(ChangePasswordActivity.this, ex.message);
                }

                @Override
                public void onNext(String s) {
                    AppUtils.showToast(ChangePasswordActivity.this, "修改密码成功，请重新登录");
                    // Only the stored password is cleared. The user name stays, so the login
                    // screen can still use it.
                    LoginInfoPrefs.getInstance(ChangePasswordActivity.this).clearPassword();
                    AppModel.appExt().toLoginActivity(ChangePasswordActivity.this);
                }
            });
        }
    }
}
