/*
 * Connects EvaluateStudentActivity's annotated fields to views found under a source view, and
 * sends the confirm button's clicks to confirmEvaluate. unbind reverses all of this. The
 * constructor must run before the activity uses those fields. unbind may run only once, because a
 * second call finds target null and throws.
 */
package com.xw.coach.ui.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class EvaluateStudentActivity_ViewBinding<T extends EvaluateStudentActivity> implements Unbinder {
  protected T target;

  private View viewBtnConfirm;

  @UiThread
  public EvaluateStudentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change fails at binding time rather than later.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.tv_book_time = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tv_book_time'", TextView.class);
    target.tv_train_address = Utils.findRequiredViewAsType(source, R.id.tv_train_address, "field 'tv_train_address'", TextView.class);
    target.et_evaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'et_evaluate'", EditText.class);
    View view;
    // The button is fetched once as a plain View and kept in viewBtnConfirm, so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirmEvaluate'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewBtnConfirm = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap triggers
    // at most one confirmEvaluate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmEvaluate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.tv_book_time = null;
    target.tv_train_address = null;
    target.et_evaluate = null;
    target.btn_confirm = null;

    // Clearing the listener stops a late click from calling into a target that is about to be
    // released.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    // A null target marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
