/*
 * Connects ClassListActivity's list, header bar and refresh layout fields to the views with
 * matching ids under source, and clears them again in unbind. ButterKnife's findRequiredViewAsType
 * throws if a view is missing or has another type. unbind throws on a second call, because the
 * first call sets target to null.
 */
package com.xw.coach.ui.fees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class ClassListActivity_ViewBinding<T extends ClassListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassListActivity_ViewBinding(T target, View source) {
    this.target = target;

      target.lv_data = Utils.findRequiredViewAsType(source,R.id.lv_data,"field 'lv_data'", ListView.class);
      target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
      target.lay_refresh = Utils.findRequiredViewAsType(source, R.id.lay_refresh, "field 'lay_refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lv_data = null;
      target.headerBar = null;
      target.lay_refresh = null;


    this.target = null;
  }
}
