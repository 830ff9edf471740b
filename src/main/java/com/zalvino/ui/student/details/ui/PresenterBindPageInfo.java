/*
 * Loads a list one page at a time. loadData picks the page number, and the listener's onLoad
 * starts the request with a new subscriber. That subscriber stores the server's total page count,
 * advances the page counter and reports back to the listener. pageIndex, totalPage and isRefresh
 * live on the presenter and are shared by every subscriber, so an overlapping second load would
 * overwrite them. setLoadDataListener must be called before loadData.
 */
package com.zalvino.ui.student.details.ui;

import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PresenterBindPageInfo<T> {
    private int PAGE_SIZE; // 设置每次请求的
    private int totalPage; // 请求到数据的页数
    private boolean isRefresh;
    private int pageIndex; // 加载页数计数
    private OnPresenterLoadListener<T> onPresenterLoadListener;

    public PresenterBindPageInfo() {
        this.PAGE_SIZE = 10;//默认10条
        this.pageIndex = 1;//默认从第一页开始
    }

    public PresenterBindPageInfo(int PAGE_SIZE) {
        this.PAGE_SIZE = PAGE_SIZE;
        this.pageIndex = 1;//默认从第一页开始
    }

    public void setLoadDataListener(OnPresenterLoadListener<T> onPresenterLoadListener) {
        this.onPresenterLoadListener = onPresenterLoadListener;
    }

    public void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;

        if (isRefresh) {
            pageIndex = 1;
        } else if (pageIndex > totalPage) {
            onPresenterLoadListener.onCompleted(false);
            return;
        }

        onPresenterLoadListener.onLoad(new PresenterSubscriber(), pageIndex, PAGE_SIZE);

    }

    public int getTotalPage() {
        return totalPage;
    }

    private class PresenterSubscriber extends ErrorSubscriber<PageInfo<T>> {

        @Override
        public void onCompleted() {
            onPresenterLoadListener.onCompleted(PresenterBindPageInfo.this.isRefresh);
            // Runs after the listener's onCompleted, so a hint reset there is overridden; e.g.
            // totalPages 1 and page 1 received leaves pageIndex 2, which exceeds 1 and reports no
            // more data.
            if (PresenterBindPageInfo.this.pageIndex > PresenterBindPageInfo.this.totalPage) {
                onPresenterLoadListener.onNoneMoreData();
            }
        }

        @Override
        protected void onError(ApiException ex) {

            onPresenterLoadListener.onError(isRefresh, ex.message);
        }

        @Override
        public void onNext(PageInfo<T> pagedResult) {
            PresenterBindPageInfo.this.totalPage = pagedResult.totalPages;
            // The counter moves only when a page arrives, so a failed request asks for the same
            // page on the next load.
            pageIndex++;

            List<T> dataList = new ArrayList<>();
            // A null page list becomes an empty list, so onSuccess never receives null.
            if (pagedResult.dataList != null) {
                dataList = pagedResult.dataList;
            }

            onPresenterLoadListener.onSuccess(dataList, isRefresh);
        }

    }

    public interface OnPresenterLoadListener<T> {
        void onSuccess(List<T> data, boolean isRefresh);

        void onLoad(Subscriber<PageInfo<T>> subscriber, int pageIndex, int pageSize);

        void onError(boolean isRefresh, String errorMsg);

        void onCompleted(boolean isRefresh);

        void onNoneMoreData();

    }
}
