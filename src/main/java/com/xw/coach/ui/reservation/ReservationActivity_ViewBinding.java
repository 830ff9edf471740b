/*
 * Connects ReservationActivity's @BindView fields and its @OnItemClick handler to views inside a
 * source view, and undoes both in unbind. The constructor looks up each id with required lookups,
 * which throw if a view is missing or has the wrong type, so the layout must contain every one.
 * unbind clears each field and the list's click listener, and it may run only once.
 */
package com.xw.coach.ui.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;
import com.xw.coach.widget.LRCalendarView;

public class ReservationActivity_ViewBinding<T extends ReservationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still remove the item-click listener after target.lv_data has
   * been set to null.
   */
  private View lvDataView;

  @UiThread
  public ReservationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    View view;
    // One lookup serves both the field and the click method; the description string names both so
    // an error message points at either.
    view = Utils.findRequiredView(source, R.id.lv_data, "field 'lv_data' and method 'onItemClick'");
    target.lv_data = Utils.castView(view, R.id.lv_data, "field 'lv_data'", ListView.class);
    lvDataView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.tv_peopleTotal = Utils.findRequiredViewAsType(source, R.id.tv_peopleTotal, "field 'tv_peopleTotal'", TextView.class);
    target.tv_hourTotal = Utils.findRequiredViewAsType(source, R.id.tv_hourTotal, "field 'tv_hourTotal'", TextView.class);
    target.tv_priceTotal = Utils.findRequiredViewAsType(source, R.id.tv_priceTotal, "field 'tv_priceTotal'", TextView.class);
    target.tv_reservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tv_reservation'", TextView.class);
    target.ll_day = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'll_day'", LinearLayout.class);
    target.ll_moon = Utils.findRequiredViewAsType(source, R.id.ll_moon, "field 'll_moon'", LinearLayout.class);
    target.lrCalendarView = Utils.findRequiredViewAsType(source, R.id.lrCalendarView, "field 'lrCalendarView'", LRCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.lv_data = null;
    target.tv_peopleTotal = null;
    target.tv_hourTotal = null;
    target.tv_priceTotal = null;
    target.tv_reservation = null;
    target.ll_day = null;
    target.ll_moon = null;
    target.lrCalendarView = null;

    ((AdapterView<?>) lvDataView).setOnItemClickListener(null);
    lvDataView = null;

    this.target = null;
  }
}
