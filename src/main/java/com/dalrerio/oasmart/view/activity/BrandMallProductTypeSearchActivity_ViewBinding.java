/*
 * Butter Knife view binding for the category product screen. It finds the one list view by id in
 * the source view, which defaults to the decor view, and stores it in the activity. unbind nulls
 * that field and its target, and a second unbind call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class BrandMallProductTypeSearchActivity_ViewBinding implements Unbinder {
  private BrandMallProductTypeSearchActivity target;

  public BrandMallProductTypeSearchActivity_ViewBinding(
      BrandMallProductTypeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandMallProductTypeSearchActivity_ViewBinding(BrandMallProductTypeSearchActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if refresh_recycler_view is missing from the layout or is not
    // a RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandMallProductTypeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
