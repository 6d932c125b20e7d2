/*
 * Binds MyConcernActivity's fl_container FrameLayout and clears it on unbind. The one-argument
 * constructor looks the view up under the window's decor view. unbind throws IllegalStateException
 * if it is called again after the target has been cleared.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class MyConcernActivity_ViewBinding implements Unbinder {
  private MyConcernActivity target;

  @UiThread
  public MyConcernActivity_ViewBinding(MyConcernActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyConcernActivity_ViewBinding(MyConcernActivity target, View source) {
    this.target = target;

    // Throws if fl_container is missing under source or is not a FrameLayout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConcernActivity target = this.target;
    // target is nulled on the first unbind, so this check makes a repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
