/*
 * Connects RoadExamContentEditActivity's annotated fields and click methods to views under a given
 * layout root. The constructor looks up each required view and assigns it to the activity's field.
 * It then wires the reset and audition buttons to btnReset and btnAudition. The two button views
 * are kept so that unbind can remove their listeners, then clear the fields and the target.
 */
package com.xw.coach.ui.home.road;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class RoadExamContentEditActivity_ViewBinding<T extends RoadExamContentEditActivity> implements Unbinder {
  protected T target;

  private View btnResetView;
  private View btnAuditionView;

  @UiThread
  public RoadExamContentEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.road_exam_name = Utils.findRequiredViewAsType(source, R.id.road_exam_name, "field 'road_exam_name'", TextView.class);
    target.road_exam_img = Utils.findRequiredViewAsType(source, R.id.road_exam_img, "field 'road_exam_img'", ImageView.class);
    target.road_exam_start_audio_content = Utils.findRequiredViewAsType(source, R.id.road_exam_start_audio_content, "field 'road_exam_start_audio_content'", EditText.class);
    target.road_exam_end_audio_content = Utils.findRequiredViewAsType(source, R.id.road_exam_end_audio_content, "field 'road_exam_end_audio_content'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.road_exam_btn_reset, "method 'btnReset'");
    btnResetView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // one tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.road_exam_btn_audition, "method 'btnAudition'");
    btnAuditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAudition(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.road_exam_name = null;
    target.road_exam_img = null;
    target.road_exam_start_audio_content = null;
    target.road_exam_end_audio_content = null;

    // Removing the listeners drops their references to the activity before the views are released.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnAuditionView.setOnClickListener(null);
    btnAuditionView = null;

    this.target = null;
  }
}
