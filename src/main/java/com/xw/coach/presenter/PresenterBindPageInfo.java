/*
 * Drives page-by-page list loading: loadData either restarts at page 1 or asks for the next page,
 * and the listener's onLoad runs the request with the supplied subscriber, page index and size.
 * The inner subscriber stores the total page count, advances the index and reports success,
 * failure and completion back through the same listener, sharing the page counters and refresh
 * flag with loadData.
 */
package com.xw.coach.presenter;

import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/***
 *
 * 对分页功能的封装实现
 */
public class PresenterBindPageInfo<T> {

    private int PAGE_SIZE = 10;
    private int pageIndex = 1;
    private int totalPage;

    private boolean isRefresh; //当前是加载还是刷新产生的

    public PresenterBindPageInfo() {
    }

    public PresenterBindPageInfo(int pageSize) {
        PAGE_SIZE = pageSize;
    }

    private OnPresenterLoadListener<T> onPresenterLoadListener;
    public interface OnPresenterLoadListener<T>{
        void onLoad(Subscriber<PageInfo<T>> subscriber, int pageIndex, int pageSize);
        void onSuccess(List<T> itemDataList, boolean isRefresh);
        void onFailed(boolean isRefresh);
        void onCompleted(boolean isRefresh);

        /**
         * 无更多数据
         */
        void onNoneMoreData();
    }

    public void setLoadDataListener(OnPresenterLoadListener<T> onPresenterLoadListener){
        this.onPresenterLoadListener = onPresenterLoadListener;
    }

    public void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;

        // A refresh always restarts at page 1; otherwise, once pageIndex passes totalPage, nothing
        // is requested and only onCompleted(false) is sent. Before any page has arrived totalPage
        // is 0, so a non-refresh call at that point also stops here.
        if (isRefresh) {
            pageIndex = 1;
        }
        else if (pageIndex > totalPage){
            //没有更多数据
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
            onPresenterLoadListener.onCompleted(isRefresh);
            if (pageIndex > totalPage){
                //数据加载完成
                onPresenterLoadListener.onNoneMoreData();
            }
        }

        @Override
        protected void onError(ApiException ex) {
            onPresenterLoadListener.onFailed(isRefresh);
        }

        @Override
        public void onNext(PageInfo<T> pageInfo) {
            totalPage = pageInfo.totalPages;
            // Advancing here makes the next load ask for the following page; with totalPages 3,
            // receiving the third page moves pageIndex to 4, so onCompleted then also reports that
            // no more data remains.
            pageIndex++;
            List<T> list = new ArrayList<>();
            if (pageInfo.dataList != null) {
                list = pageInfo.dataList;
            }
            onPresenterLoadListener.onSuccess(list, isRefresh);
        }
    }

}
