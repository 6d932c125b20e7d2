/*
 * Binds the refresh_recycler_view view into MineCallCardListActivity.refreshRecyclerView and
 * clears it again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if the view is missing or of the wrong type, and a second unbind
 * throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class MineCallCardListActivity_ViewBinding implements Unbinder {
  private MineCallCardListActivity target;

  public MineCallCardListActivity_ViewBinding(MineCallCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCallCardListActivity_ViewBinding(MineCallCardListActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCallCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
