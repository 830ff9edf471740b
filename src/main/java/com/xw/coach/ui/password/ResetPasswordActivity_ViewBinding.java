/*
 * Butter Knife binding for ResetPasswordActivity. The constructor fills the activity's header,
 * button and four input fields by id. It wires the get-code button to getSMSCode and the OK button
 * to resetPassword. It keeps both clickable views so that unbind can detach their listeners and
 * null every field it set.
 */
package com.xw.coach.ui.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View btnGetCodeView;

  private View btnOkView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    // One view serves as both the btnGetCode field and the getSMSCode click target, so it is
    // looked up once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getSMSCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not request two
    // codes before the countdown disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSMSCode();
      }
    });
    target.mPhoneNumEditText = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'mPhoneNumEditText'", EditText.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEditText'", EditText.class);
    target.mNewPsw1EditText = Utils.findRequiredViewAsType(source, R.id.et_new_password1, "field 'mNewPsw1EditText'", EditText.class);
    target.mNewPsw2EditText = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'mNewPsw2EditText'", EditText.class);
    // The OK button is bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'resetPassword'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.btnGetCode = null;
    target.mPhoneNumEditText = null;
    target.mCodeEditText = null;
    target.mNewPsw1EditText = null;
    target.mNewPsw2EditText = null;

    // Both listeners are removed so neither button keeps a reference to the destroyed activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
