/*
 * Base for coach screens: onCreate inflates the subclass layout and binds its views, and a single
 * loading dialog is created lazily and reused.
 */
package com.xw.coach.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.xw.coach.R;

import butterknife.ButterKnife;

/**
 * 教练端页面基类：加载布局、绑定控件，提供加载框
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding must come after setContentView, or the annotated views cannot be found yet.
        ButterKnife.bind(this);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.http__network_loading_hint));
            // Not cancelable, so the back key cannot close it; only dismissLoadingDialog does.
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
