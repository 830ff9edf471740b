/** Stand-in for the TwinklingRefreshLayout library's listener adapter: overridable no-op callbacks for a refresh and a load-more. */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
