/** Stand-in for the TwinklingRefreshLayout library's header view interface: the view shown above the content while it is pulled down and refreshing. */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** The refresh has started. */
    void startAnim();

    /** The refresh has finished. */
    void onFinish();
}
