/*
 * Connects RoadExamEditActivity's header bar and recycler view fields to views under a layout
 * root. unbind sets both back to null and clears its target, so a second call throws
 * IllegalStateException.
 */
package com.xw.coach.ui.home.road;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

public class RoadExamEditActivity_ViewBinding<T extends RoadExamEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoadExamEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type.
    target.trainRoadExamRecyclerView = Utils.findRequiredViewAsType(source, R.id.train_road_exam_recycler_view, "field 'trainRoadExamRecyclerView'", PracticalRecyclerView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.trainRoadExamRecyclerView = null;
    target.headerBar = null;

    this.target = null;
  }
}
