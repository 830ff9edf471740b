/*
 * Logs each stream error's stack trace, converts it through ExceptionMgr.handleException and hands
 * the resulting ApiException to the subclass.
 */
package com.xw.ext.http.retrofit.api.error;

import rx.Subscriber;

public abstract class ErrorSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onError(ExceptionMgr.handleException(e));
    }

    protected abstract void onError(ApiException apiException);
}
