/*
 * Pages through results that carry no page count and infers the end from a short page. loadData
 * picks the page and passes a new subscriber to the listener's onLoad. The subscriber sets
 * noneMoreData when a List result is smaller than the page size, and on failure it restores the
 * page counter. pageIndex, isRefresh and noneMoreData are shared by the presenter and its
 * subscribers, so overlapping loads would overwrite one another.
 */
package com.zalvino.ui.student.details.ui;

import java.util.List;

import rx.Subscriber;

public class PresenterNotBindPageInfo<T> {
    private int PAGE_SIZE; // 设置每次请求的
    private int pageIndex; // 加载页数计数

    private boolean isRefresh;

    private OnPresenterLoadListener<T> onPresenterLoadListener;

    public PresenterNotBindPageInfo() {
        this.PAGE_SIZE = 10;//默认10条
        this.pageIndex = 1;//默认从第一页开始
        this.noneMoreData = false;
    }

    public PresenterNotBindPageInfo(int PAGE_SIZE) {
        this.PAGE_SIZE = PAGE_SIZE;
        this.pageIndex = 1;//默认从第一页开始
        this.noneMoreData = false;
    }

    public void setOnLoadDataListener(OnPresenterLoadListener<T> onPresenterLoadListener) {
        this.onPresenterLoadListener = onPresenterLoadListener;
    }

    /**
     * Set when a short page arrives; cleared only by the constructors and by a refresh.
     */
    private boolean noneMoreData;


    public void loadData(boolean isRefresh) {

        this.isRefresh = isRefresh;

        if (isRefresh) {
            pageIndex = 1;
            noneMoreData = false;
        }else if (noneMoreData) {
            onPresenterLoadListener.onCompleted(false);
            return;
        }else{
            // The increment happens before the request; a failed load-more takes it back, so the
            // next try asks for the same page.
            pageIndex++;
        }

        onPresenterLoadListener.onLoad(new PagePresenterSubscriber(), pageIndex, PAGE_SIZE);

    }

    private class PagePresenterSubscriber extends Subscriber<T> {

        @Override
        public void onCompleted() {
            onPresenterLoadListener.onCompleted(PresenterNotBindPageInfo.this.isRefresh);
            if (noneMoreData) {
                onPresenterLoadListener.onNoneMoreData();
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (!isRefresh) {
                pageIndex--;
            }
            onPresenterLoadListener.onFailed(isRefresh);
            // onError calls onCompleted itself, so the listener gets onFailed and then
            // onCompleted, plus onNoneMoreData if a short page came earlier.
            onCompleted();
        }

        @Override
        public void onNext(T data) {
            // With PAGE_SIZE 10, a list of 7 ends paging, while a list of exactly 10 does not, so
            // one more request follows and may return empty; a result that is not a List never
            // sets the flag.
            if(data instanceof List
                    && (((List) data).size() == 0
                    || ((List) data).size() < PAGE_SIZE)){
                //加载更多时，用于判定是否到底了
                noneMoreData = true;
            }
            onPresenterLoadListener.onSuccess(data, isRefresh);
        }

    }

    public interface OnPresenterLoadListener<T> {
        void onSuccess(T data, boolean isRefresh);

        void onLoad(Subscriber<T> subscriber, int pageIndex, int pageSize);

        void onFailed(boolean isRefresh);

        void onCompleted(boolean isRefresh);

        void onNoneMoreData();

    }
}
