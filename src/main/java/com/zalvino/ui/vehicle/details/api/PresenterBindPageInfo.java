/*
 * Drives page-by-page loading of a list. loadData picks the page number and passes a new
 * subscriber, with the page index and size, to the listener's onLoad. The subscriber's callbacks
 * then report results back to the same listener. The outer and inner class share pageIndex,
 * totalPage and isRefresh: onNext records totalPage and advances pageIndex, and a later
 * non-refresh loadData stops once pageIndex passes totalPage. setLoadDataListener must be called
 * before loadData, since every path uses the listener.
 */
package com.zalvino.ui.vehicle.details.api;

import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PresenterBindPageInfo<T> {
    private int pageSize = 10;
    private int totalPage;
    /**
     * One-based index of the next page to request; only onNext advances it and only a refresh
     * resets it.
     */
    private int pageIndex = 1;
    private boolean isRefresh;

    private OnPresenterLoadListener<T> onPresenterLoadListener;

    public PresenterBindPageInfo() {
    }

    public PresenterBindPageInfo(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLoadDataListener(OnPresenterLoadListener<T> onPresenterLoadListener) {
        this.onPresenterLoadListener = onPresenterLoadListener;
    }

    public void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            pageIndex = 1;
        } else {
            // totalPage starts at 0, so a non-refresh load before any response sees 1 > 0 and
            // stops here; the first load must be a refresh. With totalPage 3, after three
            // responses pageIndex is 4 and further loads only report onCompleted(false).
            if (pageIndex > totalPage) {
                onPresenterLoadListener.onCompleted(false);
                return;
            }
        }

        onPresenterLoadListener.onLoad(new PresenterSubscriber(), pageIndex, pageSize);
    }

    public int getTotalPage() {
        return totalPage;
    }

    private class PresenterSubscriber extends ErrorSubscriber<PageInfo<T>> {
        @Override
        public void onCompleted() {
            onPresenterLoadListener.onCompleted(isRefresh);

            // pageIndex was already advanced in onNext, so this holds once the last page has
            // arrived.
            if (pageIndex > totalPage) {
                onPresenterLoadListener.onNoneMoreData();
            }
        }

        @Override
        protected void onError(ApiException ex) {
            onPresenterLoadListener.onError(isRefresh, ex.message);
        }

        @Override
        public void onNext(PageInfo<T> pageInfo) {
            totalPage = pageInfo.totalPages;
            pageIndex++;

            List<T> list = new ArrayList<>();
            // A null dataList is handed on as an empty list, so onSuccess never receives null.
            if (pageInfo.dataList != null) {
                list = pageInfo.dataList;
            }
            onPresenterLoadListener.onSuccess(list, isRefresh);
        }
    }

    public interface OnPresenterLoadListener<T> {
        void onLoad(Subscriber<PageInfo<T>> callback, int pageIndex, int pageSize);

        void onSuccess(List<T> data, boolean isRefresh);

        void onError(boolean isRefresh, String msg);

        void onCompleted(boolean isRefresh);

        void onNoneMoreData();
    }
}
