/*
 * Attaches and detaches the activity's header bar: the constructor finds header_bar in the source
 * view and assigns it to target.headerBar, and unbind clears it.
 */
package com.xw.coach.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class ModifyPhotoActivity_ViewBinding<T extends ModifyPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;

    this.target = null;
  }
}
