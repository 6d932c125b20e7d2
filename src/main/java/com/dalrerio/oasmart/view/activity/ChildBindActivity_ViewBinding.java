/*
 * Binds and releases the three step-mark image views of the child-binding activity. The
 * one-argument constructor searches the window's decor view, and the other searches a given root.
 * Each lookup fails if its id is missing or the view is not an ImageView, so all three marks are
 * non-null after binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class ChildBindActivity_ViewBinding implements Unbinder {
  private ChildBindActivity target;

  @UiThread
  public ChildBindActivity_ViewBinding(ChildBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildBindActivity_ViewBinding(ChildBindActivity target, View source) {
    this.target = target;

    target.ivSelectClass = Utils.findRequiredViewAsType(source, R.id.iv_select_class, "field 'ivSelectClass'", ImageView.class);
    target.ivSelectChild = Utils.findRequiredViewAsType(source, R.id.iv_select_child, "field 'ivSelectChild'", ImageView.class);
    target.ivSelectFinish = Utils.findRequiredViewAsType(source, R.id.iv_select_finish, "field 'ivSelectFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of repeating the
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectClass = null;
    target.ivSelectChild = null;
    target.ivSelectFinish = null;
  }
}
