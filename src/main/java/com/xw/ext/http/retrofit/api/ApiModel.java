/*
 * Builds a Retrofit service over an OkHttp client and runs its Rx calls. The constructor creates
 * the client, the Retrofit instance and the service proxy through overridable factory methods.
 * toSubscribe adds response mapping, error recovery and threading to an Observable before
 * subscribing. Subclasses change cookies, request interception, timeouts and logging by overriding
 * the protected hooks. When a ServerApiErrorMessageHandle is set, subscribers are wrapped in
 * ApiErrorSubscriber so error messages are rewritten before the caller sees them.
 */
package com.xw.ext.http.retrofit.api;

import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ApiOnErrorFunc;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.xw.ext.http.retrofit.api.error.ServerResultError;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * API model.
 * <p>Retrofit手动构造的方式使用时候继承该类</p>
 */
public class ApiModel<T> {
    /**
     * Set by createService; retrofit() exposes it so subclasses can create other services on the
     * same client.
     */
    private Retrofit retrofit;
    private T api;
    /**
     * Null by default; toSubscribe reads it on each call, so setting it affects only later
     * subscriptions.
     */
    private ServerApiErrorMessageHandle serverApiErrorMessageHandle;

    /**
     * Declares its own type parameter, separate from the class's T, and replaces the stored
     * retrofit each time it is called.
     */
    protected <T> T createService(Class<T> clazz, String apiBaseUrl, boolean isDebug) {
        retrofit = createRetrofit(isDebug, apiBaseUrl);
        return retrofit.create(clazz);
    }

    /**
     * The overridable factory methods run from this constructor, so overrides execute before
     * subclass field initializers and must not depend on subclass state.
     */
    protected ApiModel(boolean isDebug, String apiBaseUrl, Class<T> clazz) {
        this.api = createService(clazz, apiBaseUrl, isDebug);
    }

    protected T api() {
        return api;
    }

    protected void setApi(T api) {
        this.api = api;
    }

    protected Retrofit retrofit() {
        return retrofit;
    }

    protected Retrofit createRetrofit(boolean isDebug, String apiBaseUrl) {
        OkHttpClient.Builder builder = createClientBuilder(isDebug);
        return new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    /**
     * Application interceptors run in the order added: cookies, then the request interceptor, then
     * logging. The log therefore shows each request after the earlier interceptors have changed
     * it.
     */
    protected OkHttpClient.Builder createClientBuilder(boolean isDebug) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 添加头部cookie到Request
        if (isNeedCookies()) {
            builder.addInterceptor(new AddCookiesInterceptor());
            // 缓存response的cookie
            builder.addInterceptor(new ReceivedCookiesInterceptor());
        }

        //请求拦截器
        builder.addInterceptor(createRequestInterceptor());
        //日志拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies in debug builds; NONE turns logging off.
        logging.setLevel(isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logging);

        builder.readTimeout(getReadTimeout(), TimeUnit.SECONDS);

        builder.connectTimeout(getConnectTimeout(), TimeUnit.SECONDS);
        return builder;
    }

    /**
     * Both timeouts are in seconds because createClientBuilder passes TimeUnit.SECONDS; override
     * to change the 30-second default.
     */
    protected long getConnectTimeout() {
        return 30;//s
    }

    protected long getReadTimeout() {
        return 30;//s
    }

    protected Interceptor createRequestInterceptor() {
        return ApiRequestInterceptor.getInstance();
    }

    /**
     * Returning false skips both cookie interceptors.
     */
    protected boolean isNeedCookies() {
        return true;
    }


    /**
     * 网络请求数据
     *
     * @param observable 请求observable
     * @param subscriber Subscription subscriber
     * @param <T>
     */
    protected <T> Subscription toSubscribe(Observable observable, Subscriber<T> subscriber) {
        return this.toSubscribe(observable, subscriber, new ApiResponseFunc(), new ApiOnErrorFunc());
    }

    /**
     * 网络请求
     *
     * @param observable   请求observable
     * @param subscriber   Subscription subscriber
     * @param responseFunc 响应结果处理
     * @param <T>
     * @return <p>
     */
    protected <T> Subscription toSubscribe(Observable observable, Subscriber<T> subscriber, Func1 responseFunc) {
        return this.toSubscribe(observable, subscriber, responseFunc, new ApiOnErrorFunc());
    }

    /**
     * 网络请求
     *
     * @param observable   请求observable
     * @param subscriber   Subscription subscriber
     * @param responseFunc 响应结果处理
     * @param errorFunc    错误处理
     * @param <T>
     * @return <p>
     */
    protected <T> Subscription toSubscribe(Observable observable, Subscriber<T> subscriber, Func1 responseFunc, Func1 errorFunc) {
        // A null observable is reported to the subscriber as an error at once, without onStart,
        // and the subscriber itself is returned as the Subscription.
        if (observable == null) {
            subscriber.onError(new NullPointerException("请求接口未实现"));
            return subscriber;
        }

        //过滤异常数据,转换ApiResult to ApiResponse
        if(responseFunc!=null){
            // map comes before onErrorResumeNext, so a failure thrown inside responseFunc also
            // reaches errorFunc. With no responseFunc, only the error recovery is applied.
            observable = observable
                    .map(responseFunc)
                    .onErrorResumeNext(errorFunc);
        }else{
            observable = observable.onErrorResumeNext(errorFunc);
        }

        // Work and unsubscription run on the IO scheduler, and callbacks reach the subscriber on
        // the Android main thread.
        observable = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        if(serverApiErrorMessageHandle==null){
            return observable.subscribe(subscriber);
        }

        // The wrapper captures the current handler, so this subscription keeps it even if the
        // handler is changed later.
        return observable
                .subscribe(new ApiErrorSubscriber(subscriber,serverApiErrorMessageHandle));
    }

    /**
     * Applies the same mapping and error recovery as toSubscribe but chooses no threads and does
     * not subscribe; both are left to the caller.
     */
    protected <T> Observable<T> mapResponseError(Observable<ApiResponse<T>> observable) {
        return observable
                .map(new ApiResponseFunc<T>())
                .onErrorResumeNext(new ApiOnErrorFunc());
    }

    public ServerApiErrorMessageHandle getServerApiErrorMessageHandle() {
        return serverApiErrorMessageHandle;
    }

    public void setServerApiErrorMessageHandle(ServerApiErrorMessageHandle serverApiErrorMessageHandle) {
        this.serverApiErrorMessageHandle = serverApiErrorMessageHandle;
    }

    /**
     * Forwards every callback to the wrapped subscriber, and skips all of them when that
     * subscriber is null. Only the error message is altered.
     */
    protected class ApiErrorSubscriber<T> extends ErrorSubscriber<T> {
        private Subscriber<T> subscriber;
        private ServerApiErrorMessageHandle serverApiErrorMessageHandle;

        public ApiErrorSubscriber(Subscriber<T> subscriber, ServerApiErrorMessageHandle serverApiErrorMessageHandle) {
            this.subscriber = subscriber;
            this.serverApiErrorMessageHandle = serverApiErrorMessageHandle;
        }

        @Override
        public void onStart() {
            if (subscriber != null) {
                subscriber.onStart();
            }
        }

        @Override
        protected void onError(ApiException e) {
            if (subscriber != null){
                if(serverApiErrorMessageHandle!=null){
                    // A cause of ServerResultError goes to getApiErrorText and any other cause to
                    // getErrorText. The message field is overwritten in place before forwarding.
                    if(e.getCause() instanceof ServerResultError){//服务器返回结果错误
                        e.message = serverApiErrorMessageHandle.getApiErrorText(e.code,e.message);
                    }else{//其它原因网络错误
                        e.message = serverApiErrorMessageHandle.getErrorText(e.code,e.message);
                    }
                }
                subscriber.onError(e);
            }
        }

        @Override
        public void onCompleted() {
            if (subscriber != null) {
                subscriber.onCompleted();
            }
        }

        @Override
        public void onNext(T data) {
            if (subscriber != null) {
                subscriber.onNext(data);
            }
        }
    }

    /**
     * 自定义处理回调消息
     * <p>
     * 处理api服务端返回的错误
     * </p>
     */
    public interface ServerApiErrorMessageHandle {
        /**
         * 网络错误
         *
         * @param code        错误码
         * @param errorString 错误信息
         * @return 返回处理后的新的错误信息
         */
        String getErrorText(int code, String errorString);

        /**
         * api错误
         *
         * @param code        错误码
         * @param errorString 错误信息
         * @return 返回处理后的新的错误信息
         */
        String getApiErrorText(int code, String errorString);
    }
}
