/*
 * Runs the same paging flow for PageList responses. The page size is fixed, the total comes from
 * the pages field, and failures reach the listener through onFailed without a message. The page
 * counter, total and refresh flag live on the presenter and are updated by whichever subscriber is
 * current.
 */
package com.zalvino.ui.student.details.ui;

import com.xw.ext.http.retrofit.api.data.PageList;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PresenterBindPageList<T> {
    /**
     * Fixed page size; unlike the PageInfo-based presenter, there is no constructor to change it.
     */
    private static final int PAGE_SIZE = 10;
    private int totalPage; // 请求到数据的页数
    private int pageIndex = 1; // 加载页数计数

    private boolean isRefresh;

    private OnPresenterLoadListener<T> onPresenterLoadListener;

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

    private class PresenterSubscriber extends ErrorSubscriber<PageList<T>> {

        @Override
        public void onCompleted() {
            onPresenterLoadListener.onCompleted(PresenterBindPageList.this.isRefresh);
            // onNoneMoreData follows onCompleted; e.g. pages 2 after page 2 arrived leaves
            // pageIndex 3.
            if (pageIndex > totalPage) {
                onPresenterLoadListener.onNoneMoreData();
            }
        }

        @Override
        protected void onError(ApiException ex) {

            // Only the refresh flag reaches the listener; the exception's message is dropped.
            onPresenterLoadListener.onFailed(isRefresh);
        }

        @Override
        public void onNext(PageList<T> pagedResult) {
            PresenterBindPageList.this.totalPage = pagedResult.pages;
            // Advanced only on a received page, so a failed load-more retries the same page.
            pageIndex++;

            List<T> dataList = new ArrayList<>();
            if (pagedResult.list != null) {
                dataList = pagedResult.list;
            }

            onPresenterLoadListener.onSuccess(dataList, isRefresh);
        }

    }

    public interface OnPresenterLoadListener<T> {
        void onSuccess(List<T> data, boolean isRefresh);

        void onLoad(Subscriber<PageList<T>> subscriber, int pageIndex, int pageSize);

        void onFailed(boolean isRefresh);

        void onCompleted(boolean isRefresh);

        void onNoneMoreData();

    }
}
