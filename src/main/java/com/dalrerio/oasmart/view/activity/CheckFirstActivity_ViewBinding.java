/*
 * Binds and releases the activity's iv_show image field, searching either the window's decor view
 * or a given root. A missing view or a view of the wrong type makes the lookup fail.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class CheckFirstActivity_ViewBinding implements Unbinder {
  private CheckFirstActivity target;

  @UiThread
  public CheckFirstActivity_ViewBinding(CheckFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckFirstActivity_ViewBinding(CheckFirstActivity target, View source) {
    this.target = target;

    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckFirstActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_show = null;
  }
}
