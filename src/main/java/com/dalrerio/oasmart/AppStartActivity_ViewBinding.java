/*
 * Binds the launch screen's countdown and welcome image fields to their views. It looks them up in
 * the window's decor view unless a root view is given, and clears them again on unbind.
 */
package com.dalrerio.oasmart;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.view.widget.CountDownView;

public class AppStartActivity_ViewBinding implements Unbinder {
  private AppStartActivity target;

  public AppStartActivity_ViewBinding(AppStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppStartActivity_ViewBinding(AppStartActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has another type.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_progress, "field 'countDownView'", CountDownView.class);
    target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome_img, "field 'ivWelcome'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppStartActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownView = null;
    target.ivWelcome = null;
  }
}
