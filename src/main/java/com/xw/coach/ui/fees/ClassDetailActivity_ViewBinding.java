/*
 * Binds ClassDetailActivity's header, seven text views and scroll view to its fields, and its
 * delete button to delClass. The constructor finds each view under source and casts it. unbind
 * clears those fields, detaches the button's listener and drops target, so a second call throws.
 */
package com.xw.coach.ui.fees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The delete button has no field on the activity; this reference lets unbind remove its
   * listener.
   */
  private View view2131689619;

  @UiThread
  public ClassDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.tv_class_type = Utils.findRequiredViewAsType(source, R.id.tv_class_type, "field 'tv_class_type'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_priceType = Utils.findRequiredViewAsType(source, R.id.tv_priceType, "field 'tv_priceType'", TextView.class);
    target.tv_payType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tv_payType'", TextView.class);
    target.tv_trainType = Utils.findRequiredViewAsType(source, R.id.tv_trainType, "field 'tv_trainType'", TextView.class);
    target.tv_profile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'sv'", ScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'delClass'");
    view2131689619 = view;
    // The listener captures target. The debouncing base class ignores a click that follows another
    // too closely before doClick reaches delClass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the end of the first unbind sets target to null, so this rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.tv_class_type = null;
    target.tv_class = null;
    target.tv_price = null;
    target.tv_priceType = null;
    target.tv_payType = null;
    target.tv_trainType = null;
    target.tv_profile = null;
    target.sv = null;

    view2131689619.setOnClickListener(null);
    view2131689619 = null;

    this.target = null;
  }
}
