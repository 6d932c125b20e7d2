/*
 * Connects ChildGrowthRecordActivity's refreshRecyclerView field to the view with id
 * refresh_recycler_view under a root view, and sets it back to null on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ChildGrowthRecordActivity_ViewBinding implements Unbinder {
  private ChildGrowthRecordActivity target;

  @UiThread
  public ChildGrowthRecordActivity_ViewBinding(ChildGrowthRecordActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildGrowthRecordActivity_ViewBinding(ChildGrowthRecordActivity target, View source) {
    this.target = target;

    // Butterknife throws here if the view is missing or of another type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildGrowthRecordActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
