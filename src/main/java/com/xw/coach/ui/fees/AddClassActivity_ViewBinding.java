/*
 * Wires AddClassActivity's layout to its fields and click methods. The constructor finds each view
 * under source and assigns it to its field. For the four picker labels and the add button, it
 * installs a listener that calls the matching activity method and keeps that view in a private
 * field. unbind clears the activity's fields, then detaches those listeners and drops target, so a
 * second unbind throws.
 */
package com.xw.coach.ui.fees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class AddClassActivity_ViewBinding<T extends AddClassActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these private fields holds a view that got a click listener, so that unbind can remove
   * the listener later.
   */
  private View view2131689599;

  private View view2131689600;

  private View view2131689601;

  private View view2131689598;

  /**
   * The add button has no field on the activity, so this is the binding's only reference to it.
   */
  private View view2131689604;

  @UiThread
  public AddClassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    View view;
    // A single lookup serves both the field and the click method. The description names both, so
    // the error for a missing view points at each use.
    view = Utils.findRequiredView(source, R.id.tv_trainMode, "field 'tvTrainMode' and method 'trainMode'");
    target.tvTrainMode = Utils.castView(view, R.id.tv_trainMode, "field 'tvTrainMode'", TextView.class);
    view2131689599 = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, then
    // calls doClick, which calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trainMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chargeMode, "field 'tvChargeMode' and method 'chargeMode'");
    target.tvChargeMode = Utils.castView(view, R.id.tv_chargeMode, "field 'tvChargeMode'", TextView.class);
    view2131689600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payMode, "field 'tvPayMode' and method 'payMode'");
    target.tvPayMode = Utils.castView(view, R.id.tv_payMode, "field 'tvPayMode'", TextView.class);
    view2131689601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carType, "field 'tvCarType' and method 'carTyp'");
    target.tvCarType = Utils.castView(view, R.id.tv_carType, "field 'tvCarType'", TextView.class);
    view2131689598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carTyp();
      }
    });
    target.etProfile = Utils.findRequiredViewAsType(source, R.id.et_profile, "field 'etProfile'", EditText.class);
    target.etClassName = Utils.findRequiredViewAsType(source, R.id.et_className, "field 'etClassName'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    // Only the click is bound here, so the view is found without a cast and no activity field is
    // set.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
    view2131689604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.tvTrainMode = null;
    target.tvChargeMode = null;
    target.tvPayMode = null;
    target.tvCarType = null;
    target.etProfile = null;
    target.etClassName = null;
    target.etPrice = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    view2131689599.setOnClickListener(null);
    view2131689599 = null;
    view2131689600.setOnClickListener(null);
    view2131689600 = null;
    view2131689601.setOnClickListener(null);
    view2131689601 = null;
    view2131689598.setOnClickListener(null);
    view2131689598 = null;
    view2131689604.setOnClickListener(null);
    view2131689604 = null;

    // Cleared last; the null check at the top of unbind tests this field.
    this.target = null;
  }
}
