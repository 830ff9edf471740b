/*
 * Connects a LightEditListActivity to its layout. It looks up the header and the list by id. It
 * then hooks the reset, audition and add buttons to btnReset, btnAuditionAll and btnAddAudio
 * through debounced listeners. Any missing id makes the lookup throw.
 */
package com.xw.coach.ui.home.light;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class LightEditListActivity_ViewBinding<T extends LightEditListActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the reset, audition and add buttons, in that order, so unbind can
   * detach their listeners.
   */
  private View view2131689629;

  private View view2131689630;

  private View view2131689631;

  @UiThread
  public LightEditListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'btnReset'");
    view2131689629 = view;
    // The listener is debounced, so a quick second tap is dropped and reset does not open two
    // confirmation dialogs at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audition_all, "method 'btnAuditionAll'");
    view2131689630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAuditionAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_audio, "method 'btnAddAudio'");
    view2131689631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddAudio(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.lv_data = null;

    view2131689629.setOnClickListener(null);
    view2131689629 = null;
    view2131689630.setOnClickListener(null);
    view2131689630 = null;
    view2131689631.setOnClickListener(null);
    view2131689631 = null;

    this.target = null;
  }
}
