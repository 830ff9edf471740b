/*
 * Uses Butter Knife to look up each view the activity declares with @BindView by its ID and assign
 * it to the activity's fields. It also forwards item clicks on the student list to the activity's
 * onItemClick. unbind clears those fields and the click listener, and a second call throws.
 */
package com.xw.coach.ui.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class StudentListActivity_ViewBinding<T extends StudentListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the list view so that unbind can remove its click listener.
   */
  private View view2131689610;

  @UiThread
  public StudentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this ID; the description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.lv_data, "field 'lv_data' and method 'onItemClick'");
    target.lv_data = Utils.castView(view, R.id.lv_data, "field 'lv_data'", ListView.class);
    view2131689610 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.lay_refresh = Utils.findRequiredViewAsType(source, R.id.lay_refresh, "field 'lay_refresh'", TwinklingRefreshLayout.class);
    target.view_none_data_hint = Utils.findRequiredView(source, R.id.none_data_hint, "field 'view_none_data_hint'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end marks the binding as spent, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_data = null;
    target.headerBar = null;
    target.lay_refresh = null;
    target.view_none_data_hint = null;
    target.et_search = null;
    target.iv_clear = null;

    ((AdapterView<?>) view2131689610).setOnItemClickListener(null);
    view2131689610 = null;

    this.target = null;
  }
}
