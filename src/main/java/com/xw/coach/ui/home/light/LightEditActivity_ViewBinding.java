/*
 * Connects a LightEditActivity to its layout by looking up the grid and the header by id, and
 * throws if either is missing. unbind sets those fields back to null. A second unbind throws
 * IllegalStateException, because the first call clears target.
 */
package com.xw.coach.ui.home.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

public class LightEditActivity_ViewBinding<T extends LightEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LightEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.trainLightRecyclerView = Utils.findRequiredViewAsType(source, R.id.train_light_recycler_view, "field 'trainLightRecyclerView'", PracticalRecyclerView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.trainLightRecyclerView = null;
    target.headerBar = null;

    this.target = null;
  }
}
