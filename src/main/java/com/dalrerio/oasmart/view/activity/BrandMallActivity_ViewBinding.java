/*
 * Binds BrandMallActivity's refreshRecyclerView to the layout view with the matching id, searching
 * the window's decor view when only the activity is given. The lookup is required and
 * type-checked, so a missing or mismatched view fails at bind time. unbind clears the field and
 * throws if it is called twice.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class BrandMallActivity_ViewBinding implements Unbinder {
  private BrandMallActivity target;

  public BrandMallActivity_ViewBinding(BrandMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandMallActivity_ViewBinding(BrandMallActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
