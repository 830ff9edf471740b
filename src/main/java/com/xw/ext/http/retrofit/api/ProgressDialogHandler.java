/*
 * Shows and hides a ProgressDialog by posting messages to itself. The dialog is therefore created
 * and changed on the thread whose Looper this Handler was bound to when it was constructed.
 * showProgressDialog and dismissProgressDialog only enqueue messages. handleMessage builds the
 * dialog with the current hint and cancel setting, shows it, and later dismisses and releases it.
 * A cancelable dialog reports cancellation to the ProgressCancelListener.
 */
package com.xw.ext.http.retrofit.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.xw.ext.http.retrofit.R;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 */
class ProgressDialogHandler extends Handler implements ProgressSubscriber.ProgressDialogHandle {

    /**
     * Message what codes; handleMessage ignores any other value.
     */
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private boolean cancelable;
    private ProgressDialog progressDialog;
    /**
     * Stays null after the three-argument public constructor until setProgressCancelListener is
     * called; the cancel callback checks for null.
     */
    private ProgressCancelListener mProgressCancelListener;

    private Context context;
    private String loadHint;

    ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this(context,null,mProgressCancelListener,cancelable);
    }

    ProgressDialogHandler(Context context,String loadHint,ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.loadHint = loadHint;
        this.cancelable = cancelable;
    }

    public ProgressDialogHandler(Context context,String loadHint, boolean cancelable) {
        this.context = context;
        this.loadHint = loadHint;
        this.cancelable = cancelable;
    }

    private void showDialog() {
        if (progressDialog == null) {
            initDialog();
        }
        if(progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    /**
     * Always creates a new dialog and falls back to the loading-hint string resource when no hint
     * is set. The cancel listener is attached only when cancelable. It reads
     * mProgressCancelListener at cancel time, so a listener set after the dialog is shown still
     * gets the call.
     */
    private void initDialog(){
        progressDialog = onCreateProgressDialog(context);

        if(loadHint!=null){
            progressDialog.setMessage(loadHint);
        }else{
            progressDialog.setMessage(context.getString(R.string.http__network_loading_hint));
        }

        progressDialog.setCancelable(cancelable);

        if (cancelable) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (mProgressCancelListener != null) {
                        mProgressCancelListener.onCancelProgress();
                    }
                }
            });
        }
    }

    protected ProgressDialog onCreateProgressDialog(Context context){
        return new ProgressDialog(context);
    }

    /**
     * Only a showing dialog is dismissed and released. A dialog that is not showing keeps its
     * reference until the next show replaces it.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            //释放context,避免泄露
            progressDialog = null;
        }
    }

    public ProgressCancelListener getProgressCancelListener() {
        return mProgressCancelListener;
    }

    @Override
    public void setProgressCancelListener(ProgressCancelListener progressCancelListener) {
        mProgressCancelListener = progressCancelListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // initDialog runs on every show message, so a hint set through
                // showProgressDialog(String) takes effect; showDialog then shows the new dialog.
                initDialog();
                showDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissDialog();
                break;
        }
    }

    @Override
    public void showProgressDialog() {
        // Returns at once. Messages are queued in order, so a dismiss posted after this show is
        // handled after it.
        this.obtainMessage(SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void showProgressDialog(String loadHint) {
        // A null hint keeps the previous hint rather than clearing it.
        if(loadHint!=null){
            this.loadHint = loadHint;
        }
        showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        this.obtainMessage(DISMISS_PROGRESS_DIALOG).sendToTarget();
    }
}
