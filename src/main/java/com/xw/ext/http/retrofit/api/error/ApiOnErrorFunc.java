/*
 * As an Rx error handler, re-emits any error as the ApiException that ExceptionMgr derives from
 * it.
 */
package com.xw.ext.http.retrofit.api.error;

import rx.Observable;
import rx.functions.Func1;

/**
 * 把各种异常统一转为 ApiException
 */
public class ApiOnErrorFunc<T> implements Func1<Throwable, Observable<T>> {
    @Override
    public Observable<T> call(Throwable throwable) {
        return Observable.error(ExceptionMgr.handleException(throwable));
    }
}
