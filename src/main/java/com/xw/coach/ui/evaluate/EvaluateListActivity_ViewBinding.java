/*
 * Connects the four views of EvaluateListActivity's layout to its annotated fields and releases
 * them again. The constructor finds each view under source and casts it to the field's type.
 * unbind nulls the same fields and then target, so a second unbind throws.
 */
package com.xw.coach.ui.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class EvaluateListActivity_ViewBinding<T extends EvaluateListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.lay_refresh = Utils.findRequiredViewAsType(source, R.id.lay_refresh, "field 'lay_refresh'", TwinklingRefreshLayout.class);
    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.lay_refresh = null;
    target.lv_data = null;
    target.emptyView = null;

    this.target = null;
  }
}
