/*
 * Connects PersonalDataActivity to its layout. The constructor finds each annotated view in the
 * source view and assigns it to the matching field, then attaches a click listener to each of
 * seven clickable views, which calls ll_service, ll_introduction, ll_advertisement, ll_photo,
 * ll_add_class, getTrainAreas or submit on the activity. Each clickable view is also kept in its
 * own field, so unbind can detach its listener before dropping it. unbind reverses all of this and
 * can run only once.
 */
package com.xw.coach.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these seven fields holds one clickable view found in the constructor, kept only so
   * unbind can remove its listener.
   */
  private View view2131689661;

  private View view2131689667;

  private View view2131689665;

  private View view2131689657;

  private View view2131689669;

  private View view2131689663;

  private View view2131689670;

  @UiThread
  public PersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType reports an error naming the quoted field when the id is missing or
    // the view has another type, so the layout must contain every id listed here with a matching
    // view type.
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_teachAge = Utils.findRequiredViewAsType(source, R.id.tv_teachAge, "field 'tv_teachAge'", TextView.class);
    target.tv_advertisement = Utils.findRequiredViewAsType(source, R.id.tv_advertisement, "field 'tv_advertisement'", TextView.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.iv_head_photo = Utils.findRequiredViewAsType(source, R.id.iv_head_photo, "field 'iv_head_photo'", ImageView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_tra = Utils.findRequiredViewAsType(source, R.id.tv_tra, "field 'tv_tra'", TextView.class);
    target.iv_car_type = Utils.findRequiredViewAsType(source, R.id.iv_car_type, "field 'iv_car_type'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    // The local view variable is reused for each clickable view, so each one is stored in its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'll_service'");
    view2131689661 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one, so a
    // double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_service();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_introduction, "method 'll_introduction'");
    view2131689667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_introduction();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advertisement, "method 'll_advertisement'");
    view2131689665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_advertisement();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'll_photo'");
    view2131689657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_photo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_class, "method 'll_add_class'");
    view2131689669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_add_class();
      }
    });
    // This view calls getTrainAreas, whose name differs from the id.
    view = Utils.findRequiredView(source, R.id.ll_trainAreas, "method 'getTrainAreas'");
    view2131689663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTrainAreas();
      }
    });
    // submit is package-private; it can be called here because this class is in the same package.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The view fields are nulled, so activity code that runs after unbind sees null instead of the
    // old views.
    target.headerBar = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.tv_school = null;
    target.tv_mobile = null;
    target.tv_teachAge = null;
    target.tv_advertisement = null;
    target.tv_introduction = null;
    target.iv_head_photo = null;
    target.tv_service = null;
    target.tv_tra = null;
    target.iv_car_type = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into target.
    view2131689661.setOnClickListener(null);
    view2131689661 = null;
    view2131689667.setOnClickListener(null);
    view2131689667 = null;
    view2131689665.setOnClickListener(null);
    view2131689665 = null;
    view2131689657.setOnClickListener(null);
    view2131689657 = null;
    view2131689669.setOnClickListener(null);
    view2131689669 = null;
    view2131689663.setOnClickListener(null);
    view2131689663 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    // Cleared last; from here on a second unbind throws.
    this.target = null;
  }
}
