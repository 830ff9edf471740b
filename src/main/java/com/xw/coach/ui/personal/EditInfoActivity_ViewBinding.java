/*
 * Assigns EditInfoActivity's header bar, content editor and counter text from the layout; unbind
 * clears the three fields so the activity no longer holds the views.
 */
package com.xw.coach.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class EditInfoActivity_ViewBinding<T extends EditInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // The tv_total view goes into the field tvToal, so renaming one means changing both this
    // binding and the activity field.
    target.tvToal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvToal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.et_content = null;
    target.tvToal = null;

    this.target = null;
  }
}
