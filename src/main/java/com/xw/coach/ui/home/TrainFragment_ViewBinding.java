/*
 * Connects a TrainFragment to its layout. The constructor looks up the header and both grids by id
 * and assigns them to the fragment's fields. It then hooks three buttons to trainLight,
 * trainRoadExam and trainLayMgr. Each lookup throws if the id is missing from source. unbind
 * reverses all of this and may run only once.
 */
package com.xw.coach.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

public class TrainFragment_ViewBinding<T extends TrainFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners; the three fields hold
   * train_rb_light, train_rb_road_exam and train_lay_mgr, in that order.
   */
  private View view2131689775;

  private View view2131689776;

  private View view2131689777;

  @UiThread
  public TrainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.trainLightRecyclerView = Utils.findRequiredViewAsType(source, R.id.train_light_recycler_view, "field 'trainLightRecyclerView'", PracticalRecyclerView.class);
    target.trainRoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.train_road_exam_recycler_view, "field 'trainRoadRecyclerView'", PracticalRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.train_rb_light, "method 'trainLight'");
    view2131689775 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trainLight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_rb_road_exam, "method 'trainRoadExam'");
    view2131689776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trainRoadExam(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_lay_mgr, "method 'trainLayMgr'");
    view2131689777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trainLayMgr(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second call is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.trainLightRecyclerView = null;
    target.trainRoadRecyclerView = null;

    view2131689775.setOnClickListener(null);
    view2131689775 = null;
    view2131689776.setOnClickListener(null);
    view2131689776 = null;
    view2131689777.setOnClickListener(null);
    view2131689777 = null;

    this.target = null;
  }
}
