/*
 * Assigns StudentInfoActivity's lay_info, headerBar and lv_data from views found under a source
 * view, and unbind sets them back to null. It adds no click handling; the activity sets its own
 * list and footer listeners. A second unbind throws, because the first one leaves target null.
 */
package com.xw.coach.ui.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class StudentInfoActivity_ViewBinding<T extends StudentInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudentInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // lay_info is looked up as a plain View, while the other two are also checked against their
    // declared types; each lookup throws if the id is missing.
    target.lay_info = Utils.findRequiredView(source, R.id.lay_info, "field 'lay_info'");
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lay_info = null;
    target.headerBar = null;
    target.lv_data = null;

    this.target = null;
  }
}
