/*
 * Sets HomeTrainItemViewHolder's icon and description fields from the views with matching ids
 * under source, and sets them to null in unbind. Binding throws if either view is missing or has
 * another type. A second unbind throws because target is already cleared.
 */
package com.xw.coach.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;

public class HomeTrainItemViewHolder_ViewBinding<T extends HomeTrainItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeTrainItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

      target.item_icon = Utils.findRequiredViewAsType(source,R.id.item_icon,"field 'item_icon'", ImageView.class);
      target.item_desc = Utils.findRequiredViewAsType(source,R.id.item_desc,"field 'item_desc'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_icon = null;
    target.item_desc = null;

    this.target = null;
  }
}
