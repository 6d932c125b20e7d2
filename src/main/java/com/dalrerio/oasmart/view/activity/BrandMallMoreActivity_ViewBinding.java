/*
 * Binds BrandMallMoreActivity's refreshRecyclerView to the view with that id, looked up in the
 * window's decor view when only the activity is passed. A missing or wrongly typed view fails
 * during binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class BrandMallMoreActivity_ViewBinding implements Unbinder {
  private BrandMallMoreActivity target;

  public BrandMallMoreActivity_ViewBinding(BrandMallMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandMallMoreActivity_ViewBinding(BrandMallMoreActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandMallMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
