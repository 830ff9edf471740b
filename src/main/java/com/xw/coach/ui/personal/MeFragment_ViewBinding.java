/*
 * Binds the list and header bar views of a MeFragment to its fields and clears them on unbind; the
 * other header views are looked up in MeFragment itself.
 */
package com.xw.coach.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type.
    target.gv_data = Utils.findRequiredViewAsType(source, R.id.gv_data, "field 'gv_data'", RecyclerView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_data = null;
    target.headerBar = null;

    this.target = null;
  }
}
