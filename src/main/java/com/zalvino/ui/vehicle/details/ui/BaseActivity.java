/*
 * Gives vehicle screens a typed view lookup and an empty click handler that subclasses override.
 * It also manages one loading dialog, which is shown and hidden on demand and dismissed when the
 * activity is destroyed.
 */
package com.zalvino.ui.vehicle.details.ui;

import android.app.ProgressDialog;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 车辆模块的Activity基类：查找控件、加载对话框；子类把自己设为控件的点击监听，并重写onClick
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built on the first showProgressDialog call and reused after that, so repeated calls show the
     * same dialog.
     */
    private ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    public <T extends View> T myFindViewById(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载…");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if the dialog was never built or is already hidden, so calling it before
        // any show, or twice, has no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
