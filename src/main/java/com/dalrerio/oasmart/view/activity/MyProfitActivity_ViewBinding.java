/*
 * Binds MyProfitActivity's RefreshRecyclerView and releases it in unbind. The one-argument
 * constructor uses the activity window's decor view as the lookup root. unbind throws
 * IllegalStateException if called after the target has already been cleared.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class MyProfitActivity_ViewBinding implements Unbinder {
  private MyProfitActivity target;

  @UiThread
  public MyProfitActivity_ViewBinding(MyProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfitActivity_ViewBinding(MyProfitActivity target, View source) {
    this.target = target;

    // Throws if refresh_recycler_view is missing or is not a RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfitActivity target = this.target;
    // The first unbind nulls target, so later calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
