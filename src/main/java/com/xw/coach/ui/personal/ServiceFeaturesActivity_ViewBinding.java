/*
 * Binds the activity's list and header views by id from a source view, failing if a view is
 * missing or of the wrong type, and clears both fields in unbind.
 */
package com.xw.coach.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class ServiceFeaturesActivity_ViewBinding<T extends ServiceFeaturesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceFeaturesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", ListView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_data = null;
    target.headerBar = null;

    this.target = null;
  }
}
