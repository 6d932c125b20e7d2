/*
 * Connects the chapter-purchase activity's three view fields to views found by id in a given root,
 * and clears them again when unbinding. Each lookup is required, so a missing id or a wrong view
 * type fails while binding instead of later.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class BrandMallProductCatalogActivity_ViewBinding implements Unbinder {
  private BrandMallProductCatalogActivity target;

  public BrandMallProductCatalogActivity_ViewBinding(BrandMallProductCatalogActivity target) {
    // Uses the window's decor view as the root, so views are searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BrandMallProductCatalogActivity_ViewBinding(BrandMallProductCatalogActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCatalog'", TextView.class);
    // The buy button's field is bound to the view with id btn_course.
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_course, "field 'btnBuy'", Button.class);
  }

  @Override
  public void unbind() {
    BrandMallProductCatalogActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity does not keep them after unbinding.
    target.refreshRecyclerView = null;
    target.tvCatalog = null;
    target.btnBuy = null;
  }
}
