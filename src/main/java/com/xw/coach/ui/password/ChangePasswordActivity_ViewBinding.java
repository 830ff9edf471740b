/*
 * Butter Knife binding for ChangePasswordActivity. The constructor finds each annotated view by
 * id, stores it in the activity's fields and wires the OK button to changePassword. unbind
 * reverses this. It keeps the button itself so that it can detach the listener later.
 */
package com.xw.coach.ui.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  private View btnOkView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here during binding
    // and not later with a null field.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.mOldPswEditText = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPswEditText'", EditText.class);
    target.mNewPsw1EditText = Utils.findRequiredViewAsType(source, R.id.et_new_password1, "field 'mNewPsw1EditText'", EditText.class);
    target.mNewPsw2EditText = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'mNewPsw2EditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'changePassword'");
    btnOkView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so fast repeated
    // taps do not send several change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.mOldPswEditText = null;
    target.mNewPsw1EditText = null;
    target.mNewPsw2EditText = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
