/*
 * Subscriber with no progress UI whose ApiException errors are routed to onCompleted.
 */
package com.xw.ext.http.retrofit.api;

import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

public abstract class NoneProgressSubscriber<T> extends ErrorSubscriber<T> {

    @Override
    protected void onError(ApiException e) {
        onCompleted();
    }
}
