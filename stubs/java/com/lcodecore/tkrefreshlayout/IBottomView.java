/** Stand-in for the TwinklingRefreshLayout library's bottom view interface: the view shown below the content while it is pulled up and loading more. */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    /** Loading more has started. */
    void startAnim();

    /** Loading more has finished. */
    void onFinish();
}
