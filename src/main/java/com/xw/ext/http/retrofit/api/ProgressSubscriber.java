/*
 * Subscriber that shows a progress dialog in onStart and dismisses it in onCompleted or onError,
 * and unsubscribes itself when the dialog is cancelled. Subclasses supply the data handling. Their
 * overrides of onStart, onCompleted and onError must call super to keep the dialog in step.
 */
package com.xw.ext.http.retrofit.api;

import android.content.Context;

import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public abstract class ProgressSubscriber<T> extends ErrorSubscriber<T> implements ProgressCancelListener {
    private String loadHint;
    private ProgressDialogHandle mProgressDialogHandler;

    public ProgressSubscriber(Context context) {
        this(context,null);
    }

    public ProgressSubscriber(Context context,String loadHint) {
        this.loadHint = loadHint;
        // A Context that implements ProgressDialogHandle supplies its own dialog and takes this
        // subscriber as its cancel listener, replacing any listener from an earlier subscriber.
        // Otherwise a handler is created with cancelable false, so the user cannot cancel its
        // dialog.
        if(context instanceof ProgressDialogHandle){
            mProgressDialogHandler = (ProgressDialogHandle) context;
            mProgressDialogHandler.setProgressCancelListener(this);
        }else{
            mProgressDialogHandler = new ProgressDialogHandler(context,loadHint, this, false);
        }
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.showProgressDialog(loadHint);
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.dismissProgressDialog();
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Dismisses first, then prints the trace and passes the error on to ErrorSubscriber's
        // handling.
        dismissProgressDialog();
        e.printStackTrace();
        super.onError(e);
    }

    @Override
    public void onCancelProgress() {
        // The check keeps a repeated cancel from unsubscribing a second time.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

    public interface ProgressDialogHandle{
        void showProgressDialog();
        void showProgressDialog(String loadHint);
        void dismissProgressDialog();
        void setProgressCancelListener(ProgressCancelListener listener);
    }
}
