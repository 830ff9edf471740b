/*
 * Assigns CoachCallingCardActivity's header bar, web view and progress bar from the layout in the
 * constructor, and sets them back to null in unbind. No click listeners are attached, so there is
 * nothing else to release.
 */
package com.xw.coach.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xw.coach.R;
import com.xw.coach.widget.HeaderBar;

public class CoachCallingCardActivity_ViewBinding<T extends CoachCallingCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CoachCallingCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // Found by the framework id android.R.id.progress, so the layout must declare
    // @android:id/progress.
    target.progressBar = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBar = null;
    target.webView = null;
    target.progressBar = null;

    this.target = null;
  }
}
